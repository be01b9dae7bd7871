/*
 * Builds the app's AdConfig of screen size, titles, difficulty tables, ad network identifiers and
 * string resources, and attaches a PurchaseManager and an AdController to the GameManager.
 * createAppConfig takes no input and returns a fresh config. setupBillingAndAds reads the config's
 * billingTestMode and testMode flags, so the manager's config must already be set. It also stores
 * the controller on the manager's scene.
 */
package selvevik.app.slashHero;

import jp.ads.AdController;
import jp.obdeTia.AdConfig;
import jp.obdeTia.GameManager;
import play_billing.purchase.PurchaseManager;

public class AppSetup {
	/**
	 * AdConfigの作成
	 */
	static AdConfig createAppConfig() {
		final AdConfig cfg = new AdConfig();

		// 画面の設定
		cfg.baseWidth = 320;
		// The base resolution is 320 by 480, in portrait.
		cfg.baseHeight = 480;
		cfg.portrait = true;
		cfg.shortName = "Hiai";
		cfg.labelJa = "ギリ";
		cfg.labelEn = "point";
		// 広告関連の設定
		cfg.titleJa = "いあい斬り！ヒーロー";		// ゲームのタイトル（日本語）
		cfg.titleEn = "Slash! Hero";					// ゲームのタイトル（英語）
		cfg.adStageInterval = 5;
		cfg.adStartPoint = 239674;
		cfg.bannerRate = 30;
		cfg.bannerVersion = 1;
		cfg.scheme = "foo://slashHero";						// Scheme名
		cfg.stageImageWidth = 242;								// ステージ画像（横）
		cfg.stageImageHeight = 141;								// ステージ画像（縦）
		// 難易度の設定
		cfg.difficultyCount = 3;									// 難易度の数
		// difficultyNames and difficultyIds are parallel arrays holding difficultyCount entries,
		// so changing the count means changing both arrays to match.
		cfg.difficultyNames = new String[] {"NORMAL", "HELL", "S.HELL"};
		cfg.difficultyIds = new int[] {0, 1, 2};		// 0から順に入れること
		// Admob IDの設定
		cfg.interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		cfg.bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
		cfg.admobCode = "046105107105104115111115111110117107097";
		cfg.admobSuffix = "046112112097";
		cfg.flurryId = 33996;
		cfg.flurryKey = "YOUR_FLURRY_API_KEY";
		cfg.flurryCode = "111114101072104115097108115";
		cfg.aspMediaId = "16277";
		cfg.aspSpanId = "46336";
		cfg.aspSiteId = "86184";
		cfg.aspPrimaryId = "259525";
		cfg.aspSecondaryId = "428581";
		cfg.aspTertiaryId = "428584";
		cfg.amoadId = "YOUR_AMOAD_ID";
		cfg.nendId = "YOUR_NEND_API_KEY";
		cfg.nendSpotId = "YOUR_NEND_SPOT_KEY";
		cfg.robinId = "YOUR_ROBIN_ID";
		cfg.adwhirlId = "YOUR_ADWHIRL_ID";
		cfg.facebookAppId = "YOUR_FACEBOOK_APP_ID";
		// 文字列リソース
		cfg.appNameRes = R.string.app_name;
		cfg.pushOkRes = R.string.push_ok;
		cfg.pushCancelRes = R.string.push_cancel;
		return cfg;
	}

	static void setupBillingAndAds(GameManager g) {
		// 課金の設定
		final PurchaseManager bilfunc = new PurchaseManager(g);
		g.billing = bilfunc;
		// In billing test mode the public key is "-1" instead of the license key string.
		bilfunc.publicKey = g.config.billingTestMode ? "-1" : "YOUR_LICENSE_PUBLIC_KEY";
		// itemCount and maxItems are both 16, and the three product arrays are sized from
		// itemCount. Index i in productIds, productValues and purchased therefore refers to the
		// same product, and the entries start as null, 0 and false.
		bilfunc.itemCount = bilfunc.maxItems = 16;	// 最大登録可能数
		bilfunc.productIds = new String[bilfunc.itemCount];			// 製品ID
		bilfunc.productValues = new int[bilfunc.itemCount];
		bilfunc.purchased = new boolean[bilfunc.itemCount];			// 支払い済みの場合のフラグ

		// Requires that onCreate stored a GameScene in game.scene, or this cast throws
		// ClassCastException.
		final GameScene scene = (GameScene)g.scene;
		final AdController adx = new AdController(g);
		scene.adController = adx;

		// Mode 0 is the default; in test mode it becomes 3, debug output is on and the ad manager
		// is put into test mode.
		adx.mode = 0;

		if(g.config.testMode) {
			adx.mode = 3;
			adx.debug = true;
			g.adManager.setTestMode(true);
		}
		// The timing values are set after the test-mode branch, so they are the same in both
		// modes.
		adx.initialDelay = 5000;
		adx.interval = 30000;
		adx.retryDelay = 9000;
		adx.longInterval = 60000;
		adx.shortInterval = 20000;
		adx.maxTotal = 5000000;

		// All four colour channels are set to their maximum of 255.
		adx.alpha = 255;
		adx.red = 255;
		adx.green = 255;
		adx.blue = 255;
	}
}
