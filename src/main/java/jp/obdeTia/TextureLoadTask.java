/*
 * Does the first half of an asynchronous texture load, after GameScene.loadTextureAsync posts it
 * to the UI thread. It decodes the named bitmap, then queues a TextureCreateTask on glView to
 * build the texture.
 */
package jp.obdeTia;

class TextureLoadTask implements Runnable {

	final GameScene owner;
	
	private final String textureName;
	private final TextureSet textureSet;
	private final int index;
	
	TextureLoadTask(GameScene owner, String textureName, TextureSet textureSet, int index) {
		this.owner = owner;
		this.textureName = textureName;
		this.textureSet = textureSet;
		this.index = index;		
	}

	@Override
	public void run() {
		TextureData cachedData = Texture.loadBitmap(owner.game.screenMapper, owner.game.activity.getApplicationContext(), textureName);
		
		owner.game.glView.queueEvent(new TextureCreateTask(this, textureSet, index, cachedData, textureName));
	}
	
}
