/*
 * Adds a "PR" image taken from the app's "ad_pr" drawable to the banner and schedules
 * `PrIconHideTask` on the banner's timer 500 ms later. When that drawable does not exist, the
 * banner's timer is cleared instead. `owner.timer` must be non-null whenever the drawable exists.
 */
package jp.obdeTia;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class PrIconShowTask implements Runnable {
  final AdBanner owner;

  PrIconShowTask(AdBanner controller) {
    owner = controller;
  }

  public void run() {
    int idx = owner.host.activity.getApplicationContext().getResources().getIdentifier("ad_pr", "drawable", owner.host.activity.getApplicationContext().getPackageName());
    // `getIdentifier` returns 0 when no resource has that name.
    if (idx == 0) {
      owner.timer = null;
    } else {
      ImageView iv = new ImageView(owner.host.activity);
      iv.setImageDrawable(owner.host.activity.getApplicationContext().getResources().getDrawable(idx));
      // `setImageAlpha` only exists from API level 16; both calls take 0 to 255, so 2 leaves the
      // image nearly transparent.
      if (owner.host.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
        iv.setImageAlpha(2);
      } else {
        iv.setAlpha(2);
      }
      owner.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      iv.setVisibility(View.VISIBLE);
      owner.timer.schedule(new PrIconHideTask(this), 500);
    }
  }
}
