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

		Context con = scene.manager.activity.getApplicationContext();
		ImageView logo_image = new ImageView(scene.manager.activity);
		final int resid = con.getResources().getIdentifier("demologo", "drawable", con.getPackageName());
		logo_image.setImageResource(resid);
		// Padding converts virtual offsets to pixels by viewport.scale; the -50 lifts the logo 50
		// units.
		logo_image.setPadding((int)(scene.viewport.offsetX * scene.viewport.scale),
								(int)((GameManager.baseOffsetY + scene.viewport.offsetY + GameManager.extraOffsetY - 50) * scene.viewport.scale),
								0, 0);
		// MATRIX is required, or the matrix set below is ignored.
		logo_image.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix m = new Matrix();
		// Half the screen scale relative to baseScale; screen.scale 2 with baseScale 1 gives 1.0.
		m.preScale((scene.manager.screen.scale * 0.5f) / scene.manager.baseScale, (scene.manager.screen.scale * 0.5f) / scene.manager.baseScale);
		logo_image.setImageMatrix(m);
		scene.manager.layout.addView(logo_image);
	}
}
