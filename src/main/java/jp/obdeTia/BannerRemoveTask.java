/*
 * One-shot timer task scheduled by `BannerSetupTask` for a view it has just installed. When it
 * fires and that view is still the banner's current one, it sets the banner's `hideRequested` and
 * `loadFailed` flags.
 */
package jp.obdeTia;

import java.util.Timer;
import java.util.TimerTask;

class BannerRemoveTask extends TimerTask {
  final BannerSetupTask task;
  private final BannerView view;
  private final Timer timer;

  BannerRemoveTask(BannerSetupTask bannerSetupTask, BannerView argView, Timer argTimer) {
    super();
    task = bannerSetupTask;
    view = argView;
    timer = argTimer;
  }

  public void run() {
    // Identity comparison: if a newer view has replaced this one since the task was scheduled, the
    // task does nothing to the banner.
    if (view == task.owner.bannerView) {
      AdLog.log("deleteAdsense setStudioBanner adMakedName=", task.owner.adMadeName);
      task.owner.hideRequested = true;
      task.owner.loadFailed = true;
    } else {
      AdLog.log("deleteAdsense setStudioBanner not now");
    }
    // The timer was made for this one task; cancelling it ends its thread.
    timer.cancel();
  }
}
