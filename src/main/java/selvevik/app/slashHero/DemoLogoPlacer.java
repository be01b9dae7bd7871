package selvevik.app.slashHero;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import jp.obdeTia.GameManager;

class DemoLogoPlacer implements Runnable  {
	final GameScene scene;

	DemoLogoPlacer(GameScene gameScene) {
		scene = gameScene;
	}
	@Override
	public void run() {

		Context context = scene.game.activity.getApplicationContext();
		ImageView logo = new ImageView(scene.game.activity);
		final int resId = context.getResources().getIdentifier("demologo", "drawable", context.getPackageName());
		logo.setImageResource(resId);
		// Padding converts virtual offsets to pixels by spriteBatch.scale; the -50 lifts the logo 50
		// units.
		logo.setPadding((int)(scene.spriteBatch.offsetX * scene.spriteBatch.scale),
								(int)((GameManager.baseOffsetY + scene.spriteBatch.offsetY + GameManager.extraOffsetY - 50) * scene.spriteBatch.scale),
								0, 0);
		// MATRIX is required, or the matrix set below is ignored.
		logo.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix m = new Matrix();
		// Half the screen scale relative to density; screenMapper.scale 2 with density 1 gives 1.0.
		m.preScale((scene.game.screenMapper.scale * 0.5f) / scene.game.density, (scene.game.screenMapper.scale * 0.5f) / scene.game.density);
		logo.setImageMatrix(m);
		scene.game.rootLayout.addView(logo);
	}
}
