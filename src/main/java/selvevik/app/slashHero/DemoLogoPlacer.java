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

		Context con = scene.game.activity.getApplicationContext();
		ImageView logo_image = new ImageView(scene.game.activity);
		final int resid = con.getResources().getIdentifier("demologo", "drawable", con.getPackageName());
		logo_image.setImageResource(resid);
		// Padding converts virtual offsets to pixels by viewport.scale; the -50 lifts the logo 50
		// units.
		logo_image.setPadding((int)(scene.spriteBatch.offsetX * scene.spriteBatch.scale),
								(int)((GameManager.baseOffsetY + scene.spriteBatch.offsetY + GameManager.extraOffsetY - 50) * scene.spriteBatch.scale),
								0, 0);
		// MATRIX is required, or the matrix set below is ignored.
		logo_image.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix m = new Matrix();
		// Half the screen scale relative to baseScale; screen.scale 2 with baseScale 1 gives 1.0.
		m.preScale((scene.game.screenMapper.scale * 0.5f) / scene.game.density, (scene.game.screenMapper.scale * 0.5f) / scene.game.density);
		logo_image.setImageMatrix(m);
		scene.game.rootLayout.addView(logo_image);
	}
}
