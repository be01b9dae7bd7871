/*
 * Groups a texture array with its slot count, file-name prefix and per-slot min and mag filters.
 * With null filters every slot gets GL_LINEAR. Otherwise filters[i] holds {min, mag} and needs at
 * least count rows.
 */
package jp.obdeTia;

import javax.microedition.khronos.opengles.GL10;

class TextureSet {
	final GameScene owner;
	/** テクスチャー */
	Texture[] textures;
	int count;
	String namePrefix;
	int[] minFilters;
	int[] magFilters;

	TextureSet(GameScene scene, Texture[] textures, int count, String namePrefix, int[][] filters) {
		owner = scene;
		this.textures = textures;
		this.count = count;
		this.namePrefix = namePrefix;
		this.minFilters = new int[count];
		this.magFilters = new int[count];
		if (filters == null) {
			for (int i = 0; i < count; i++) {
				this.minFilters[i] = this.magFilters[i] = GL10.GL_LINEAR;
			}
			return;
		}
		for (int i = 0; i < count; i++) {
			this.minFilters[i] = filters[i][0];
			this.magFilters[i] = filters[i][1];
		}
	}
}
