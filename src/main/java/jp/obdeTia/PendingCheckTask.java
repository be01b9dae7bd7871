package jp.obdeTia;

/**
 * Shows the cut-in that storage.adState.pending names, if any, and clears it.
 */
class PendingCheckTask implements Runnable {
  final AdController owner;

  PendingCheckTask(AdController controller) {
    owner = controller;
  }

  public void run() {
    String name = owner.host.storage.adState.pending;
    AdLog.log("pendingCheck", name);
    if (name != null) {
      owner.host.storage.adState.pending = null;
      new ShowInterstitialTask(owner, name).run();
    }
  }
}
