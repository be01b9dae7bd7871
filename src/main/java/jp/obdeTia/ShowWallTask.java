package jp.obdeTia;

import com.amoad.amoadsdk.AMoAdSdk;

import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

/**
 * Asks the picked wall network to show its wall. The wall is counted (countWallAd) at the next
 * resume, when the player comes back from it.
 */
class ShowWallTask implements Runnable {
  final AdController owner;
  private final String name;

  ShowWallTask(AdController controller, String argName) {
    owner = controller;
    name = argName;
  }

  public void run() {
    AdLog.log("ShowWallTask", name);
    owner.cutinPending = true;
    if (name.equals("wallAMOAD")) {
      AMoAdSdk.showWall(owner.host.activity);
    } else if (name.equals("wallADFURI")) {
      AdfurikunWallAd.showWallAd(owner.host.activity, owner.adConfig.adfuriWallId);
    } else if (name.equals("wallIMOBILE")) {
      owner.showImobileWall();
    } else if (name.equals("PRadmob")) {
      // The AdMob interstitial stands in as the wall.
      new ShowInterstitialTask(owner, "cutADMOB").run();
    }
  }
}
