package jp.obdeTia;

/**
 * Refreshes the icon ads: the icon loader fetches new icons.
 */
class UpdateBannersTask implements Runnable {
  final AdController owner;

  UpdateBannersTask(AdController controller) {
    owner = controller;
  }

  public void run() {
    if (owner.iconLoader != null) {
      owner.iconLoader.refresh();
    }
  }
}
