/*
 * Builds a house-ad `BannerView` for the ad name found in the host's house-ad list. The view shows
 * either a static icon or an animated `Movie`, and its store link uses the Amazon or Play scheme
 * according to the config. It adds the view to the banner and marks the banner shown. It also
 * schedules a `BannerRemoveTask` after 3 seconds in test mode or 10 seconds otherwise. An unknown
 * name only sets `loadFailed`.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import java.util.Timer;

class BannerSetupTask implements Runnable {
  private final String adName;
  private final Movie movie;
  private final Drawable icon;
  final AdBanner owner;

  BannerSetupTask(AdBanner controller, String argAdName, Drawable argIcon, Movie argMovie) {
    owner = controller;
    adName = argAdName;
    icon = argIcon;
    movie = argMovie;
  }

  public void run() {
    AdInfo info = AdInfo.find(owner.host.houseAds, adName);
    if (info != null) {
      // The icon wins when both are given, and only the movie path sets an explicit size. Example:
      // width 320 at scale 1.5 gives 480 pixels, truncated to int.
      if (icon != null) {
        if (owner.config.amazon) {
          owner.bannerView = new BannerView(owner.host.activity, icon, "amzn://apps/android?p=" + info.packageName);
        } else {
          owner.bannerView = new BannerView(owner.host.activity, icon, "market://details?id=" + info.packageName);
        }
        owner.adView = owner.bannerView;
      } else {
        if (owner.config.amazon) {
          owner.bannerView = new BannerView(owner.host.activity, movie, "amzn://apps/android?p=" + info.packageName);
        } else {
          owner.bannerView = new BannerView(owner.host.activity, movie, "market://details?id=" + info.packageName);
        }
        owner.adView = owner.bannerView;
        owner.bannerView.setSize((int) (owner.width() * owner.host.screenMapper.scale), (int) (owner.bannerHeight * owner.host.screenMapper.scale));
      }
      owner.bannerView.adName = adName;
      // For example, a `bannerHeight` of 50 gives the tag "banner50".
      owner.bannerView.tag = "banner" + owner.bannerHeight;
      owner.bannerView.host = owner.host;
      owner.bannerView.setMinimumWidth((int) (owner.width() * owner.host.screenMapper.scale));
      owner.bannerView.setMinimumHeight((int) (owner.bannerHeight * owner.host.screenMapper.scale));
      owner.addView(owner.bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      owner.shown = true;
      // Each banner gets its own `Timer`, passed into the task so that it can cancel itself after
      // firing.
      final Timer timer = new Timer();
      timer.schedule(new BannerRemoveTask(this, owner.bannerView, timer), (AdConfig.testMode ? 3 : 10) * 1000);
    } else {
      owner.loadFailed = true;
    }
  }
}
