package jp.obdeTia;

import java.util.TimerTask;

/**
 * Expires a house banner, but only if the same view is still the current one.
 */
class BannerRemoveTask extends TimerTask {
  final BannerSetupTask task;
  private final BannerView view;

  BannerRemoveTask(BannerSetupTask bannerSetupTask, BannerView argView) {
    super();
    task = bannerSetupTask;
    view = argView;
  }

  public void run() {
    // Identity check, so a banner replaced in the meantime is not hidden by an old timer.
    if (view == task.owner.bannerView) {
      AdLog.log("deleteAdsense setStudioBanner adMakedName=", task.owner.adMadeName);
      task.owner.hideRequested = true;
      task.owner.loadFailed = true;
    } else {
      AdLog.log("deleteAdsense setStudioBanner not now");
    }
  }
}
