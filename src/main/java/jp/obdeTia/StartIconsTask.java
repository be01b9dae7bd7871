/*
 * Runnable that makes each icon ad layout visible, then starts the icon loader; StopIconsTask
 * reverses both.
 */
package jp.obdeTia;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Collection;

/**
 * Shows the icon ad layouts and starts the icon loader.
 */
class StartIconsTask implements Runnable {
  final AdController owner;

  StartIconsTask(AdController controller) {
    owner = controller;
  }

  public void run() {
    for (FrameLayout fl : (Collection<FrameLayout>) owner.iconLayouts.values()) {
      fl.setVisibility(View.VISIBLE);
    }
    // With no loader, the layouts are shown without starting one.
    if (owner.iconLoader != null) {
      owner.iconLoader.startLoading();
    }
  }
}
