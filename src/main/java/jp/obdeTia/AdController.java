/*
 * Keeps one table of integer weights and switches for every ad network, keyed by name.
 * `initialize` must run first: it fills the table with defaults and registers the SDKs.
 * `loadConfig` then overwrites the table with values from the server. `setDefaultValues` runs
 * after both and zeroes networks that the device's API level or the configured IDs cannot support.
 * `pickAd` makes weighted random choices from the table for wall, cut-in, end and icon ads.
 * Cut-ins are triggered by counters and elapsed time, and every show is gated by the pause and
 * disable flags. All view work is posted to the UI thread as small task objects.
 */
package jp.obdeTia;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import jp.obdeTia.util.ConfigTokenizer;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

public class AdController {

  /**
   * Each array lists keys into `adValues`; `hasWallAd`, `hasIconAd` and `pickAd` scan these names,
   * and `initialize` zeroes every one of them before applying defaults.
   */
  final static String[] wallNetworks = { "wallAMOAD", "wallADFURI", "wallIMOBILE", "PRadmob" };
  final static String[] cutNetworks = { "cutADFURI", "cutADMOB", "cutIMOBILE", "cutDTAP" };
  final static String[] endNetworks = { "endADFURI" };
  final static String[] iconNetworks = { "iconAST", "iconIMOBILE", "iconDTAP" };
  final static String[] bannerNetworks = { "nend250" , "adGene250"};

  HashMap adValues = null;
  HashMap extras = null;
  /**
   * Banner networks; `loadConfig` rewrites this array in place so it runs from the highest
   * configured value to the lowest.
   */
  String adOrder[] = { "adMob", "nend", "iMobile", "adfuri" };
  InterstitialAd admobInterstitial = null;
  /**
   * Integer index to `AdBanner`; `initialize` puts index 0 there, and `hasBanner` reads that
   * entry.
   */
  HashMap banners = new HashMap();
  View iconView = null;
  boolean iconHidden = false;
  IconLoader iconLoader = null;
  HashMap iconLayouts = new HashMap();
  public boolean skipEndAd = false;
  boolean cutinPending = false;
  boolean imobileWallShowing = false;
  boolean enabled = true;
  public boolean adPaused = false;
  public boolean adsenseStopped = false;
  boolean adsDisabled = false;
  boolean locked = false;
  public boolean alternateOrder = false;
  public HashMap tags = new HashMap();
  public HashMap gifCache = new HashMap();
  /**
   * Copied from the "jishaAd" value on each `loadConfig`; starts at 2, the same default that
   * `initialize` seeds.
   */
  public int jishaAdLevel = 2;
  public int cutinIndex = 0;
  /**
   * These three counters are compared against the CUTinRANK, CUTinGAME and CUTinWALL thresholds;
   * each resets to 0 once its threshold is reached.
   */
  int rankCounter;
  int gameCounter;
  int wallCounter;
  int retryCount;
  boolean cutinRequested = false;
  int cutinStep = 1;
  GameManager host;
  boolean started = false;
  /**
   * Base for `checkBackCutin`'s elapsed-time test; set at `initialize` and again each time a back
   * cut-in is tried.
   */
  long lastShowTime;
  AdConfig adConfig;
  InterstitialFinishListener adfuriListener;

  /**
   * Runs after both `initialize` and `loadConfig`, so the zeroing below overrides any server
   * value. "_wallADFURI" is copied into "wallADFURI" first, and the copy can still be zeroed by
   * the API-level and ID checks that follow.
   */
  private void setDefaultValues() {
    if (adValues.containsKey("_wallADFURI")) {
      adValues.put("wallADFURI", (Integer) adValues.get("_wallADFURI"));
    }
    // API level below 9 (GINGERBREAD) turns off the AdMob and AMoAd entries; below 10 turns off
    // Adfurikun and i-mobile as well, matching the guards used when the SDKs are called.
    if (host.sdkVersion < Build.VERSION_CODES.GINGERBREAD) {
      adValues.put("adMob", 0);
      adValues.put("cutADMOB", 0);
      adValues.put("wallAMOAD", 0);
    }
    if (host.sdkVersion < Build.VERSION_CODES.GINGERBREAD_MR1) {
      adValues.put("cutADFURI", 0);
      adValues.put("endADFURI", 0);
      adValues.put("wallADFURI", 0);
      adValues.put("adfuri", 0);
      adValues.put("iMobile", 0);
      adValues.put("wallIMOBILE", 0);
    }

    // Disable networks whose IDs are not configured
    if (adConfig.nendId.length() == 0) {
      adValues.put("nend", 0);
    }
    if (adConfig.nend250Id.length() == 0) {
      adValues.put("nend250", 0);
    }
    if (adConfig.imobileSpotId.length() == 0) {
      adValues.put("iMobile", 0);
    }
    if (adConfig.imobileWallSpotId.length() == 0) {
      adValues.put("wallIMOBILE", 0);
    }
    if (adConfig.imobileCutinSpotId.length() == 0) {
      adValues.put("cutIMOBILE", 0);
    }
    if (adConfig.astIconId.length() == 0) {
      adValues.put("iconAST", 0);
    }

    // In Amazon builds only the Amazon banner ID is checked; cut-in, wall and end ads return early
    // for Amazon elsewhere, so their IDs do not matter here.
    if (adConfig.amazon) {
      if (adConfig.adfuriAmazonBannerId.length() == 0) {
        adValues.put("adfuri", 0);
      }
    } else {
      if (adConfig.adfuriBannerId.length() == 0) {
        adValues.put("adfuri", 0);
      }
      if (adConfig.adfuriIntersId.length() == 0) {
        adValues.put("cutADFURI", 0);
        adValues.put("endADFURI", 0);
      }
      if (adConfig.adfuriWallId.length() == 0) {
        adValues.put("wallADFURI", 0);
      }
    }

    if (adConfig.directTapId.length() == 0) {
      adValues.put("cutDTAP", 0);
      adValues.put("iconDTAP", 0);
    }
  }

  /**
   * Example with CUTinWALL = 3: the first two calls only count, and the third calls `showCutinAd`
   * and resets the counter. The reset happens even if no ad was shown; a threshold of 0 turns
   * counting off.
   */
  final void countWallAd() {
    if (adConfig.disabled)
      return;
    int thres = getValue("CUTinWALL");
    if (thres != 0) {
      wallCounter += 1;
      if (wallCounter >= thres) {
        showCutinAd();
        wallCounter = 0;
      }
    }
  }


  /**
   * Each call builds a new `InterstitialAd`, replacing the one held before. In test mode the plain
   * request is swapped for one that registers the emulator and two devices as test devices.
   */
  final void loadAdmobInterstitial() {
    AdLog.log("loadAdmobInterstitialAd");
    admobInterstitial = new InterstitialAd(host.activity);
    admobInterstitial.setAdUnitId(adConfig.interstitialUnitId);
    AdRequest adRequest = new AdRequest.Builder().build();
    if (AdConfig.testMode) {
      AdRequest.Builder builder = new AdRequest.Builder();
      builder = builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
      builder = builder.addTestDevice("56A992FA5D12D8989DD10DED65EF9014");
      builder = builder.addTestDevice("9AC9E6924AF601F31C81D9B5C4361469");
      adRequest = builder.build();
    }
    admobInterstitial.loadAd(adRequest);
  }

  /**
   * Layouts keyed 30 to 39 hold a `DirectTapIcon` as their first child, which is released before
   * the layout is detached. Every layout is removed from its parent only when it has one.
   */
  final void deleteAdIcons() {
    AdLog.log("_deleteAdIcon");
    hideAdIcon();
    for (Integer key : (Set<Integer>) iconLayouts.keySet()) {
      FrameLayout fl = (FrameLayout) iconLayouts.get(key);
      boolean iconAd = (30 <= key && key < 40);
      if (iconAd) {
        if (fl.getChildAt(0) != null) {
          DirectTapIcon dti = (DirectTapIcon) fl.getChildAt(0);
          dti.release();
        }
      }
      FrameLayout parent = (FrameLayout) fl.getParent();
      if (parent != null) {
        parent.removeView(fl);
      }
    }
  }

  // 優先度（確率の重み付け）からランダムで広告を選択する
  private String pickAd(String[] names, ArrayList pending) {
    // An empty list is filled with every name whose weight is positive; the callers in this class
    // always pass a fresh list.
    if (pending.size() == 0) {
      for (int i = 0; i < names.length; i++) {
        if (getValue(names[i]) > 0) {
          pending.add(names[i]);
        }
      }
    }
    int weight = 0;
    for (Object nameObj : pending) {
      String name = (String) nameObj;
      weight += getValue(name);
      AdLog.log("get", name, getValue(name), weight);
    }
    // Each candidate wins when `roll(weight)` is below its own value; otherwise its value is taken
    // out of the remaining total. Example with A=50 and B=30: the total is 80, and A wins if
    // `roll(80)` < 50. Otherwise the total drops to 30 and B wins if `roll(30)` < 30. Removing the
    // winner while iterating is followed at once by `return`, so the iterator is never advanced
    // again.
    for (Object nameObj : pending) {
      String name = (String) nameObj;
      int v = getValue(name);
      AdLog.log("getAdName", name, v, weight);
      if (weight > 0 && v > 0 && host.storage.roll(weight) < v) {
        pending.remove(name);
        return name;
      } else {
        weight -= v;
      }
    }
    // Reached when no candidate has a positive weight, or when no roll fell below its value.
    return null;
  }

  /**
   * Once a fetch task has been posted, `cutinRequested` stays true and later calls return here;
   * nothing in this class sets it back to false. Amazon builds only refresh their banners, and
   * disabled builds do nothing.
   */
  private void fetchServerAds(String flag) {
    AdLog.log("サバからアドデータ取得する？", started, adsDisabled, cutinRequested);
    if (adsDisabled) {
      return;
    }
    if (cutinRequested) {
      return;
    }
    if (adConfig.amazon) {
      for (AdBanner b : (Collection<AdBanner>) banners.values()) {
        b.refresh();
      }
    } else if (adConfig.disabled) {
    } else {
      cutinRequested = true;
      host.activity.runOnUiThread(new FetchServerAdsTask(this, flag));
    }
  }

  /**
   * The SDK finalize calls are guarded by the same API level 10 check used when those SDKs were
   * set up in `initialize`.
   */
  void destroyAds() {
    if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
      AdfurikunWallAd.adfurikunWallAdFinalizeAll();
      AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
    }
    if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
      ImobileSdkAd.activityDestory();
    }
    removeAllBanners();
  }

  public void startAds() {
    // `started` is still false during this `setAdPause` call, so it only clears the pause and does
    // not show icons or banners; the server fetch follows directly.
    setAdPause(false);
    started = true;
    fetchServerAds(adConfig.serverAdKey);
  }

  /**
   * Destroys the banner and drops its index, so `addBanner` can create a new one under the same
   * index.
   */
  public void deleteBanner(int idx) {
    AdLog.log("deleteBanner", idx);
    if (banners.get(idx) != null) {
      ((AdBanner) banners.get(idx)).destroy();
      banners.remove(idx);
    }
  }

  public void setBannerScale(int idx, float scale) {
    AdBanner b = (AdBanner) banners.get(idx);
    if (b != null) {
      b.setScale(scale);
    }
  }

  public void addBanner(int idx, float scale, int gravity, boolean show) {
    AdLog.log("addBanner", idx);
    // An index that is already taken is ignored; a new banner is refreshed even when `show` is
    // false.
    if (!banners.containsKey(idx)) {
      AdBanner b = new AdBanner(this, scale, false, gravity);
      banners.put(idx, b);
      if (show) {
        b.show();
      }
      b.refresh();
    }
  }

  public void setBannerGravity(int idx, int gravity) {
    AdBanner b = (AdBanner) banners.get(idx);
    if (b != null) {
      b.setGravity(gravity);
    }
  }

  public void setBannerHidden(int idx, boolean hidden) {
    AdBanner b = (AdBanner) banners.get(idx);
    if (b != null) {
      // Only the flag is set here; the view change is posted to the UI thread through
      // `BannerVisibilityTask`.
      b.hidden = hidden;
      AdLog.log("setBannerHidden", b.hidden);
      host.activity.runOnUiThread(new BannerVisibilityTask(this, b));
    }
  }

  // data is "name~value~name~value..."
  void loadConfig(String data) {
    ConfigTokenizer ct = new ConfigTokenizer(data);
    String name = null;
    while ((name = ct.next("~")) != null) {
      int v;
      try {
        v = Integer.parseInt(ct.next("~"));
        adValues.put(name, v);
      } catch (NumberFormatException e) {
        break;
      }
    }
    // Sort adOrder by value, highest first; ties keep their previous order
    String names[] = new String[adOrder.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = adOrder[i];
    }
    // The rank is the number of names with a higher value, or with an equal value at an earlier
    // index. Example: adMob=10, nend=30, iMobile=30, adfuri=0 gives nend 0, iMobile 1, adMob 2 and
    // adfuri 3, so each slot is written exactly once.
    for (int i = 0; i < names.length; i++) {
      int iv = getValue(names[i]);
      int rank = 0;
      for (int j = 0; j < names.length; j++) {
        if (j != i && (iv < getValue(names[j]) || iv == getValue(names[j]) && i > j)) {
          rank += 1;
        }
      }
      adOrder[rank] = names[i];
    }
    enabled = true;
    alternateOrder = false;
    // "used" 1 or 3 enables ads in normal order, and 2 enables them with `alternateOrder`. Any
    // other value, including a missing one (read as 0), disables them.
    if (getValue("used") == 1) {
    } else if (getValue("used") == 2) {
      alternateOrder = true;
    } else if (getValue("used") == 3) {
    } else {
      enabled = false;
    }
    setDefaultValues();
    jishaAdLevel = getValue("jishaAd");
    // This runs after the sort, so the forced adfuri weight does not reorder `adOrder`.
    if (AdConfig.testMode) {
      adValues.put("adfuri", 999999);
    }
  }

  /**
   * Must be called before any other method, because `adValues` is null until it runs. A stored
   * "Ads" number of 1 sets only `adsDisabled`, without touching the pause flags.
   */
  public void initialize(GameManager host) {
    this.host = host;
    this.adConfig = host.config;
    banners.put(0, new AdBanner(this, adConfig.bannerScale, adConfig.bannerHidden, true));
    adfuriListener = new InterstitialFinishListener(this);
    AdLog.log("AdController");
    adValues = new HashMap();
    extras = new HashMap();
    Number adDisabled = host.storage.getNumber("Ads");
    if (adDisabled != null && adDisabled.intValue() == 1) {
      adsDisabled = true;
    }
    lastShowTime = System.currentTimeMillis();
    adValues.put("used", 1);
    adValues.put("jishaAd", 2);
    // Zeroing every known name first makes any network that is not mentioned below read as off.
    for (int i = 0; i < adOrder.length; i++) {
      adValues.put(adOrder[i], 0);
    }
    for (int i = 0; i < wallNetworks.length; i++) {
      adValues.put(wallNetworks[i], 0);
    }
    for (int i = 0; i < cutNetworks.length; i++) {
      adValues.put(cutNetworks[i], 0);
    }
    for (int i = 0; i < iconNetworks.length; i++) {
      adValues.put(iconNetworks[i], 0);
    }
    for (int i = 0; i < bannerNetworks.length; i++) {
      adValues.put(bannerNetworks[i], 0);
    }
    // `setAdsDisabled(true)` also stops adsense and pauses, which hides every banner and the
    // icons.
    if (adConfig.disabled) {
      setAdsDisabled(true);
    } else if (!adConfig.amazon) {
      if (GameManager.isJapanese) {
        adValues.put("adfuri", 50);
        adValues.put("cutADFURI", 1);
        adValues.put("endADFURI", 1);
        adValues.put("wallADFURI", 10);
        adValues.put("iconAST", 1);
        adValues.put("PRadmob", 0);
      } else {
        adValues.put("adMob", 50);
        adValues.put("cutADMOB", 1);
        adValues.put("endADFURI", 1);
        adValues.put("iconDTAP", 1);
        adValues.put("PRadmob", 1);
      }
      adValues.put("CUTinGAME", 5);
      adValues.put("CUTinRANK", 3);
      adValues.put("CUTinWALL", 3);
    } else {
      adValues.put("adfuri", 50);
    }

    if (!adConfig.amazon && !adConfig.disabled) {
      if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
        AMoAdSdk.sendUUID(host.activity);
      }
      if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
        if (adConfig.adfuriIntersId.length() > 0) {
          String category;
          if (GameManager.isJapanese) {
            category = "オススメアプリ";
          } else {
            category = "HOT APP";
          }
          // Both settings use the same interstitial ID and category; the second one adds an
          // end-of-app label. `showEndAd` asks for index 1.
          AdfurikunIntersAd.addIntersAdSetting(host.activity, adConfig.adfuriIntersId, category, 1, 0, (GameManager.isJapanese ? "チェックする" : "Check it"), "");
          AdfurikunIntersAd.addIntersAdSetting(host.activity, adConfig.adfuriIntersId, category, 1, 0, (GameManager.isJapanese ? "チェックする" : "Check it"), (GameManager.isJapanese ? "アプリ終了" : "END the App"));
        }
        if (adConfig.adfuriWallId.length() > 0) {
          AdfurikunWallAd.initializeWallAdSetting(host.activity, adConfig.adfuriWallId);
        }
        if (adConfig.imobileSpotId.length() > 0) {
          ImobileSdkAd.registerSpotInline(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId, adConfig.imobileSpotId);
        }
        if (adConfig.imobileSubSpotId.length() > 0) {
          ImobileSdkAd.registerSpotInline(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId, adConfig.imobileSubSpotId);
        }
        if (adConfig.imobileWallSpotId.length() > 0) {
          ImobileSdkAd.registerSpotFullScreen(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId, adConfig.imobileWallSpotId);
          ImobileSdkAd.start(adConfig.imobileWallSpotId);
        }
        if (adConfig.imobileCutinSpotId.length() > 0) {
          ImobileSdkAd.registerSpotFullScreen(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId, adConfig.imobileCutinSpotId);
          ImobileSdkAd.start(adConfig.imobileCutinSpotId);
        }
      }

      if (adConfig.directTapId.length() > 0) {
        DirectTap.Starter starter = new DirectTap.Starter(host.activity, adConfig.directTapId);
        starter = starter.setFullScreenOrientation(host.isLandscape ? 2 : 3);
        starter = starter.setTestMode(AdConfig.testMode);
        starter.start();
      }
    }
    // The AdMob interstitial is preloaded in Amazon builds too, but only on API level 9 and above.
    if (!adConfig.disabled) {
      if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
        loadAdmobInterstitial();
      }
    }
    setDefaultValues();
  }

  public void setIconHidden(boolean hidden) {
    iconHidden = hidden;
  }

  /**
   * Icons are loaded only when the build is not Amazon, ads are not disabled, `canShow` passes and
   * icons are not hidden. An `IllegalArgumentException` raised inside the try is dropped.
   */
  public void showAdAt(float[][] positions, int maxIcons) {
    try {
      if (host.config.amazon) {
      } else if (adConfig.disabled) {
      } else if (!canShow()) {
      } else if (iconHidden) {
      } else {
        host.activity.runOnUiThread(new LoadIconsTask(this, maxIcons, positions));
      }
    } catch (IllegalArgumentException e) {
    }
  }

  /**
   * Missing names read as 0, so an unknown network counts as off. Stored values must be `Integer`.
   */
  int getValue(String adName) {
    int v = 0;
    if (adValues.containsKey(adName)) {
      v = ((Integer) adValues.get(adName)).intValue();
    }
    return v;
  }

  /**
   * Chains into `setAdsenseStopped` and then `setAdPause`, so disabling also hides banners and
   * icons unless `locked` is set.
   */
  public void setAdsDisabled(boolean state) {
    adsDisabled = state;
    setAdsenseStopped(state);
  }

  /**
   * Any non-zero weight counts here, while `pickAd` only takes positive ones.
   */
  public boolean hasWallAd() {
    if (host.config.amazon) {
      return false;
    }
    if (adConfig.disabled) {
      return false;
    }
    for (int i = 0; i < wallNetworks.length; i++) {
      if (getValue(wallNetworks[i]) != 0)
        return true;
    }
    return false;
  }

  /**
   * Unlike `showCutinAd`, this does not check `canShow` first.
   */
  public void showWallAd() {
    if (host.config.amazon) {
      return;
    }
    if (adConfig.disabled) {
      return;
    }
    String name = pickAd(wallNetworks, new ArrayList());
    AdLog.log("showWallAd", name);
    if (name != null) {
      host.activity.runOnUiThread(new ShowWallTask(this, name));
    }
  }

  public void setAdsenseStopped(boolean state) {
    AdLog.log("stopAdsense", state);
    adsenseStopped = state;
    setAdPause(state);
  }

  /**
   * Icons and banners are hidden before the full-screen wall appears. While `imobileWallShowing`
   * is true, `onResumeAds` holds back the pending cut-in.
   */
  void showImobileWall() {
    AdLog.log("showImobileWall");
    hideAdIcon();
    pauseBanners();
    imobileWallShowing = true;
    ImobileSdkAd.setImobileSdkAdListener(adConfig.imobileWallSpotId, new WallAdListener(this));
    ImobileSdkAd.showAd(host.activity, adConfig.imobileWallSpotId);
  }

  /**
   * Skipped while the storage's ad state has a pending entry. Elapsed time is in milliseconds, so
   * each unit of CUTinBACK is 3600 ms; a value of 100 needs 360000 ms, which is six minutes.
   * `lastShowTime` is updated before the show is tried, even if nothing appears.
   */
  public boolean checkBackCutin() {
    if (adConfig.disabled)
      return false;
    if (host.storage.adState.pending != null)
      return false;
    int thres = getValue("CUTinBACK");
    if (thres != 0) {
      long now = System.currentTimeMillis();
      if (now - lastShowTime >= 60 * 60 * thres) {
        AdLog.log("showCutinAdinBack");
        lastShowTime = now;
        return showCutinAd();
      }
    }
    return false;
  }

  /**
   * The counter resets before the show is tried; the result only tells whether a cut-in task was
   * posted.
   */
  public boolean checkGameCutin() {
    if (adConfig.disabled)
      return false;
    int thres = getValue("CUTinGAME");
    if (thres != 0) {
      gameCounter += 1;
      if (gameCounter >= thres) {
        gameCounter = 0;
        return showCutinAd();
      }
    }
    return false;
  }

  public void countRankCutin() {
    if (adConfig.disabled)
      return;
    int thres = getValue("CUTinRANK");
    if (thres != 0) {
      rankCounter += 1;
      if (rankCounter >= thres) {
        showCutinAd();
        rankCounter = 0;
      }
    }
  }

  /**
   * Returns true once a task has been posted, not when the ad has actually appeared. A
   * "cutIMOBILE" pick restarts the i-mobile SDK first.
   */
  public boolean showCutinAd() {
    if (host.config.amazon)
      return false;
    if (adConfig.disabled)
      return false;
    if (canShow() == false) {
      return false;
    }
    String name = pickAd(cutNetworks, new ArrayList());
    AdLog.log("showCutinAd " + " " + name);
    if (name != null) {
      if (name.equals("cutIMOBILE") && host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
        ImobileSdkAd.startAll();
      }
      host.activity.runOnUiThread(new ShowInterstitialTask(this, name));
      return true;
    }
    return false;
  }

  public void refreshIcons() {
    host.activity.runOnUiThread(new UpdateBannersTask(this));
  }

  public boolean hasIconAd() {
    if (host.config.amazon) {
      return false;
    }
    if (adConfig.disabled) {
      return false;
    }
    if (!canShow()) {
      return false;
    }
    if (iconHidden) {
      return false;
    }
    for (int i = 0; i < iconNetworks.length; i++) {
      if (getValue(iconNetworks[i]) != 0)
        return true;
    }
    return false;
  }

  /**
   * Icons are started only when they are not hidden and the storage has no pending ad state.
   */
  public void showAdIcon() {
    if (iconHidden)
      ;
    else {
      if (host.storage.adState.pending != null)
        ;
      else {
        AdLog.log("showAdIcon");
        host.activity.runOnUiThread(new StartIconsTask(this));
      }
    }
  }

  public void hideAdIcon() {
    AdLog.log("hideAdIcon");
    host.activity.runOnUiThread(new StopIconsTask(this));
  }

  /**
   * This differs from `canShow`: it checks the server's `enabled` switch, while `canShow` checks
   * "used" and the config's `disabled` flag.
   */
  public boolean canShowAd() {
    return !adsDisabled && enabled && !adPaused && !adsenseStopped;
  }

  public void removeAllBanners() {
    for (AdBanner b : (Collection<AdBanner>) banners.values()) {
      b.destroy();
    }
    banners.clear();
  }

  public void hideAdsenseBanner() {
    host.activity.runOnUiThread(new ShowBannersTask(this));
  }

  /**
   * The flags are cleared directly, bypassing `setAdPause` and its `locked` check; `adsDisabled`
   * is left as it is.
   */
  public void resumeAds() {
    if (getValue("used") == 0) {
      return;
    }
    adsenseStopped = false;
    adPaused = false;
    for (AdBanner b : (Collection<AdBanner>) banners.values()) {
      b.refresh();
    }
    showAdIcon();
  }

  boolean canShow() {
    return !adsDisabled && !adsenseStopped && !adPaused && getValue("used") != 0 && !adConfig.disabled;
  }

  public void pauseBanners() {
    for (AdBanner b : (Collection<AdBanner>) banners.values()) {
      b.hide();
    }
  }

  public void reloadBanners() {
    for (AdBanner b : (Collection<AdBanner>) banners.values()) {
      b.refresh();
    }
  }

  /**
   * Reports whether banner 0 currently has a view; it relies on index 0 being present in
   * `banners`.
   */
  public boolean hasBanner() {
    return ((AdBanner) banners.get(0)).adView != null;
  }

  public void showPendingAd() {
    host.activity.runOnUiThread(new PendingCheckTask(this));
  }

  /**
   * A set `skipEndAd` makes a single call return true without showing anything. The Amazon and
   * disabled checks come after the pick. True is otherwise returned only when Adfurikun
   * interstitial 1 has finished loading.
   */
  public boolean showEndAd() {
    if (adConfig.endAdDisabled) {
      return false;
    }
    if (skipEndAd) {
      skipEndAd = false;
      return true;
    }
    String name = pickAd(endNetworks, new ArrayList());
    if (name == null) {
      return false;
    }
    if (adConfig.amazon) {
      return false;
    } else if (adConfig.disabled) {
      return false;
    } else {
      if (name.equals("endADFURI") && AdfurikunIntersAd.isLoadFinished(1)) {
        AdfurikunIntersAd.showIntersAd(host.activity, 1, adfuriListener);
        return true;
      }
    }
    return false;
  }

  void onStartAds() {
    AdLog.log("onStart setAdPause false");
    // Unpauses when paused, or when the main banner has no view yet; the back cut-in is then
    // checked either way.
    if (adPaused || !hasBanner()) {
      setAdPause(false);
    }
    checkBackCutin();
  }

  void onStopAds() {
    if (iconLoader != null) {
      iconLoader.stopLoading();
    }
    if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
      ImobileSdkAd.stopAll();
    }
  }

  void onResumeAds() {
    AdLog.log("onResume");
    if (iconLoader != null) {
      iconLoader.startLoading();
    }
    if (host.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
      ImobileSdkAd.startAll();
    }
    // A pending cut-in is fed through `countWallAd`, so it counts toward the CUTinWALL threshold
    // instead of showing at once.
    if (cutinPending && !imobileWallShowing) {
      cutinPending = false;
      countWallAd();
    }
  }

  public void setAdPause(boolean state) {
    AdLog.log("setAdPause", state, started, locked);
    // While `locked` is set, no pause change takes effect at all.
    if (locked) {
      return;
    }
    adPaused = state;
    if (adPaused) {
      for (Integer key : (Set<Integer>) banners.keySet()) {
        setBannerHidden(key, true);
      }
      hideAdIcon();
    } else if (started) {
      showAdIcon();
      int r = host.storage.roll(10);
      if (r == 0) {
        fetchServerAds(adConfig.serverAdKey);
      } else {
        for (AdBanner b : (Collection<AdBanner>) banners.values()) {
          b.showAfter(1);
        }
      }
    }
  }

  public String pickIconAd() {
    // A fresh list each time makes every pick independent, so the same icon network can come up
    // repeatedly.
    return pickAd(iconNetworks, new ArrayList());
  }

  /**
   * Sets the framework's test mode (AdConfig.testMode), as AppSetup does for a test build.
   */
  public void setTestMode(boolean state) {
    AdConfig.testMode = state;
  }

}
