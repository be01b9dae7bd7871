package jp.obdeTia;

import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/**
 * Hears the i-mobile wall close (or get nothing) and brings back what showImobileWall hid. The
 * deferred wall count runs at the next resume.
 */
class WallAdListener extends ImobileSdkAdListener {
  final AdController owner;

  WallAdListener(AdController controller) {
    owner = controller;
  }

  public void onClosed() {
    AdLog.log("imobileWall closed");
    owner.imobileWallShowing = false;
    owner.reloadBanners();
    owner.showAdIcon();
  }

  public void onFailed() {
    onClosed();
  }
}
