package jp.obdeTia;

import jp.tjkapp.adfurikunsdk.IntersAdListener;

/**
 * Hears the adfurikun interstitials end. The end ad's end-the-app button ends the app as the exit
 * dialog's OK does; a plain close leaves the game running.
 */
class InterstitialFinishListener implements IntersAdListener {
  final AdController owner;

  InterstitialFinishListener(AdController controller) {
    owner = controller;
  }

  public void onClose(int index) {
    AdLog.log("onIntersAdClose", index);
  }

  public void onEndApp(int index) {
    AdLog.log("onIntersAdEndApp", index);
    owner.host.scene.onUnload();
    owner.host.activity.finish();
  }
}
