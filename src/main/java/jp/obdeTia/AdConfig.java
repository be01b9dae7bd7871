/*
 * A settings holder with no methods: other classes read its public fields directly. GameRenderer
 * fits baseWidth by baseHeight into the screen, RankingManager sizes and titles its scores from
 * the difficulty fields, and the banner and icon code pass the network ids to the ad SDKs.
 */
package jp.obdeTia;

/**
 * The app's settings: screen, titles, difficulties, ad and analytics ids and string resources.
 * AppSetup.createAppConfig fills it; values that are only read keep the defaults below. An empty
 * ad id switches that network off (AdController.setDefaultValues).
 */
public class AdConfig {
	// 画面の設定
	public int baseWidth = 320;
	/**
	 * The scale is the smaller ratio. For example, a 720x1280 screen gives min(2.25, 2.67) = 2.25,
	 * a 569-unit-high view, and bars of about 44 units above and below.
	 */
	public int baseHeight = 480;
	public boolean portrait = true;
	public int fps = 30;
	public int maxPointers = 5;
	public boolean showBigLogo = false;
	public boolean ignoreLocale = false;
	public String shortName = "";
	public String labelJa = "";
	public String labelEn = "";
	public String titleJa = "";
	public String titleEn = "";
	public String scheme = "";
	public int stageImageWidth;
	public int stageImageHeight;
	// 難易度の設定
	public int difficultyCount;
	/**
	 * Needs at least difficultyCount names, because showRanking indexes these names with the same
	 * difficulty it uses for scores.
	 */
	public String[] difficultyNames;
	public int[] difficultyIds;
	// 広告関連の設定
	public static boolean testMode = false;
	public static boolean debug = false;
	public boolean billingTestMode = false;
	public boolean amazon = false;
	public boolean disabled = false;
	public boolean endAdDisabled = false;
	public boolean bannerHidden = false;
	public float bannerScale = 1.0f;
	public String serverAdKey = "";
	public int adStageInterval;
	public int adStartPoint;
	public int bannerRate;
	public int bannerVersion;
	public String interstitialUnitId = "";
	/**
	 * Passed to the AdView that AdBanner makes for the "adMob" network.
	 */
	public String bannerUnitId = "";
	public String admobCode = "";
	public String admobSuffix = "";
	public int flurryId;
	public String flurryKey = "";
	public String flurryCode = "";
	public String aspMediaId = "";
	public String aspSpanId = "";
	public String aspSiteId = "";
	public String aspPrimaryId = "";
	public String aspSecondaryId = "";
	public String aspTertiaryId = "";
	public String amoadId = "";
	/**
	 * NendAdView takes nendSpotId first and nendId second.
	 */
	public String nendId = "";
	public String nendSpotId = "";
	public String nend250Id = "";
	public String robinId = "";
	public String adwhirlId = "";
	public String facebookAppId = "";
	public String imobilePublisherId = "";
	public String imobileMediaId = "";
	public String imobileSpotId = "";
	/**
	 * Used by LoadIconsTask to place iMobile icon ads, not banners.
	 */
	public String imobileSubSpotId = "";
	public String imobileWallSpotId = "";
	public String imobileCutinSpotId = "";
	/**
	 * Passed to IconLoader when the first icon network with a value above 0 is "iconAST".
	 */
	public String astIconId = "";
	public String adfuriBannerId = "";
	public String adfuriAmazonBannerId = "";
	public String adfuriIntersId = "";
	public String adfuriWallId = "";
	public String directTapId = "";
	// 文字列リソース
	public int appNameRes;
	public int pushOkRes;
	public int pushCancelRes;
}
