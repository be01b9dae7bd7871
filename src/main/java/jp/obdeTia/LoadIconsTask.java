package jp.obdeTia;

import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconLoader;

/**
 * Replaces the icon ads with up to maxIcons new ones, one layout per position (x, y in game units),
 * from the first icon network whose value is above 0. DirectTap layouts take keys 30 to 39, the
 * others 0 to 9. The icons show unless they are hidden.
 */
class LoadIconsTask implements Runnable {
  final AdController owner;
  private final int maxIcons;
  private final float[][] positions;

  LoadIconsTask(AdController controller, int argMaxIcons, float[][] argPositions) {
    owner = controller;
    maxIcons = argMaxIcons;
    positions = argPositions;
  }

  public void run() {
    owner.deleteAdIcons();
    owner.iconLayouts.clear();
    owner.iconLoader = null;
    String name = null;
    for (int i = 0; i < AdController.iconNetworks.length && name == null; i++) {
      if (owner.getValue(AdController.iconNetworks[i]) > 0) {
        name = AdController.iconNetworks[i];
      }
    }
    AdLog.log("loadIcons", name, maxIcons);
    if (name == null) {
      return;
    }
    if (name.equals("iconAST")) {
      owner.iconLoader = new IconLoader(owner.adConfig.astIconId, owner.host.activity);
    }
    Renderer r = owner.host.screenMapper;
    for (int i = 0; i < maxIcons && i < positions.length; i++) {
      FrameLayout fl = new FrameLayout(owner.host.activity);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      lp.leftMargin = (int) ((positions[i][0] + r.offsetX) * r.scale);
      lp.topMargin = (int) ((positions[i][1] + r.offsetY) * r.scale);
      owner.host.rootLayout.addView(fl, lp);
      if (name.equals("iconAST")) {
        owner.iconLoader.addIconView(fl);
      } else if (name.equals("iconIMOBILE")) {
        ImobileSdkAd.showAd(owner.host.activity, owner.adConfig.imobileSubSpotId, fl);
      } else {
        fl.addView(new DirectTapIcon(owner.host.activity));
      }
      owner.iconLayouts.put(name.equals("iconDTAP") ? 30 + i : i, fl);
    }
    owner.showAdIcon();
  }
}
