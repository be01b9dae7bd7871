package jp.obdeTia;

import com.directtap.DirectTap;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

/**
 * Asks the picked cut-in network to show its interstitial. AdMob shows only a loaded ad and then
 * loads the next one, so a failed load is tried again at the next cut-in.
 */
class ShowInterstitialTask implements Runnable {
  final AdController owner;
  private final String name;

  ShowInterstitialTask(AdController controller, String argName) {
    owner = controller;
    name = argName;
  }

  public void run() {
    AdLog.log("ShowInterstitialTask", name);
    if (name.equals("cutADMOB")) {
      if (owner.admobInterstitial.isLoaded()) {
        owner.admobInterstitial.show();
      }
      owner.loadAdmobInterstitial();
    } else if (name.equals("cutADFURI")) {
      // Setting 0 is the one without the end-the-app button.
      AdfurikunIntersAd.showIntersAd(owner.host.activity, 0, owner.adfuriListener);
    } else if (name.equals("cutIMOBILE")) {
      ImobileSdkAd.showAd(owner.host.activity, owner.adConfig.imobileCutinSpotId);
    } else if (name.equals("cutDTAP")) {
      DirectTap.showFullScreen(owner.host.activity);
    }
  }
}
