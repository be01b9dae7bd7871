/*
 * Hosts the game in an Android activity: onCreate builds a GameManager, gives it a config and a
 * scene, initializes it and attaches billing and ads. After that, the key, lifecycle, focus and
 * menu callbacks are forwarded to the same manager.
 */
package selvevik.app.slashHero;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import jp.obdeTia.GameManager;

public class AppActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Null until onCreate assigns it; the forwarding methods dereference it, so they rely on
	 * onCreate having run first.
	 */
	GameManager game = null;			// ゲーム情報

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// The game's return value alone decides whether the key is consumed; super.onKeyDown is
		// never called.
		return game.onKeyDown (keyCode, event);
	}

	@Override
	protected void onDestroy() { super.onDestroy(); game.onDestroy(); }
	@Override
	protected void onPause() { game.onPause(); super.onPause(); }
	@Override
	protected void onResume() { game.onResume(); super.onResume(); }
	@Override
	protected void onStart() { super.onStart(); game.onStart(); }
	@Override
	protected void onStop() { super.onStop(); game.onStop(); }

	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		// Only logs and lets the base class handle the change; the game is not told.
		System.out.println("onConfigurationChanged " + newConfig);
		super.onConfigurationChanged (newConfig);
		return;
	}
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		System.out.println("onWindowFocusChanged " + hasFocus);
		super.onWindowFocusChanged (hasFocus);
		game.onWindowFocusChanged (hasFocus);
		return;
	}

	/** メニューオプション処理セットアップ **/
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		// addMenuItems returns the menu it filled, and that menu is then handed to the base class.
		return super.onCreateOptionsMenu (game.addMenuItems(menu));
	}
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		return super.onPrepareOptionsMenu (game.prepareMenu(menu));
	}
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// If the game handles the item, the base class is skipped.
		return (game.onMenuItemSelected (item)? true: super.onOptionsItemSelected (item));
	}

	/** Activity Setup **/
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);		// 基底クラスで実行

		// ゲームの大まかな設定を行う
		game = new GameManager();						// ゲーム情報を設定
		// config and scene must be set before initialize; AppSetup.setupBillingAndAds casts
		// game.scene to GameScene.
		game.config = AppSetup.createAppConfig();		// 各設定を行う
		game.scene = new GameScene();

		// GameManagerのセットアップを行う
		game.initialize(AppActivity.class, this);
		// Billing and ads are wired only after initialize, on the manager whose config and scene
		// were set above.
		AppSetup.setupBillingAndAds(game);

		return;
	}
}
