package jp.obdeTia;

/**
 * Draws plain rectangles over the scene through the game's Renderer.
 */
public class Overlay {
	final GameManager owner;

	public Overlay(GameManager owner) {
		this.owner = owner;
	}

	/** 現在の色で四角形を描画 */
	public void drawRect(float x, float y, float width, float height) {
		owner.screenMapper.fillRect(x, y, width, height);
	}
}
