package jp.obdeTia;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * GL thread side of the game: sets up 2D drawing in game units, fits the game area into the
 * screen and runs the scene's intro, then its frames.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	private GameManager game;

	public void setScene(GameManager game) {
		this.game = game;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GameManager.gl = (GL11) gl;
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// 低解像度の画面では縮小して読み込む
		game.screenMapper.downscaleLevel = game.screenMapper.scaleLevel;
		// A new context has lost every texture: text textures are made again on use, the sets reload.
		game.screenMapper.clearTextTextures();
		game.scene.updateTextureSets(0, null, -1, false);
	}

	/**
	 * Fits config.baseWidth x baseHeight into the screen keeping its aspect and centres it. The
	 * projection covers the whole screen in game units, the game area's origin at (offsetX, offsetY).
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		AdConfig config = game.config;
		Renderer r = game.screenMapper;
		r.scale = Math.min((float) width / config.baseWidth, (float) height / config.baseHeight);
		float screenW = width / r.scale;
		float screenH = height / r.scale;
		r.offsetX = (screenW - config.baseWidth) / 2.0f;
		r.offsetY = (screenH - config.baseHeight) / 2.0f;
		GameManager.screenWidth = width;
		GameManager.screenHeight = height;
		GameManager.gameWidth = config.baseWidth;
		GameManager.gameHeight = config.baseHeight;
		GameManager.viewWidth = (int) Math.ceil(screenW);
		GameManager.viewHeight = (int) Math.ceil(screenH);
		GameManager.offsetX = r.offsetX;
		GameManager.offsetY = r.offsetY;
		// DemoLogoPlacer lifts the logo 50 units from here: the bottom of the game area.
		GameManager.baseOffsetY = config.baseHeight;
		GameManager.extraOffsetY = 0;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-r.offsetX, screenW - r.offsetX, screenH - r.offsetY, -r.offsetY, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GameScene scene = game.scene;
		if (scene.introActive) {
			scene.drawIntro();
			return;
		}
		scene.updateTouch();
		scene.onDrawFrame();
		scene.drawFinger();
	}
}
