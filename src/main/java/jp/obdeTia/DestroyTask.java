/*
 * Runnable that only calls `hide()` on its `AdBanner`; it does not destroy the banner.
 */
package jp.obdeTia;

class DestroyTask implements Runnable {
  final AdBanner owner;

  DestroyTask(AdBanner controller) {
    owner = controller;
  }

  public void run() {
    AdLog.log("destroy");
    owner.hide();
  }
}
