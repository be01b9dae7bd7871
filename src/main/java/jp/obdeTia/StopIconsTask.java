package jp.obdeTia;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Collection;

/**
 * Hides the icon ad layouts and stops the icon loader.
 */
class StopIconsTask implements Runnable {
  final AdController owner;

  StopIconsTask(AdController controller) {
    owner = controller;
  }

  public void run() {
    for (FrameLayout fl : (Collection<FrameLayout>) owner.iconLayouts.values()) {
      fl.setVisibility(View.GONE);
    }
    if (owner.iconLoader != null) {
      owner.iconLoader.stopLoading();
    }
  }
}
