/*
 * Does the second half of an asynchronous texture load. TextureLoadTask queues it on the game's
 * glView, and it turns the decoded bitmap data into a Texture in the given set slot, using that
 * slot's min and mag filters.
 */
package jp.obdeTia;

class TextureCreateTask implements Runnable {

	final TextureLoadTask parent;
	
	private final TextureSet textureSet;
	private final int index;
	private final TextureData cachedData;
	private final String textureName;
	
	TextureCreateTask(TextureLoadTask parent, TextureSet textureSet, int index, TextureData cachedData, String textureName) {
		this.parent = parent;
		this.textureSet = textureSet;
		this.index = index;
		this.cachedData = cachedData;
		this.textureName = textureName;
	}

	@Override
	public void run() {
		textureSet.textures[index] = new Texture(parent.owner.game.screenMapper, cachedData, new int[] { textureSet.minFilters[index], 
				textureSet.magFilters[index] });
		AdLog.log("makeTexture LOAD OK ", textureName);
	}
	
}
