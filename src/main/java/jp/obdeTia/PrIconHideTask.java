package jp.obdeTia;

import java.util.TimerTask;

/**
 * Ends the PR image display 500 ms after it starts.
 */
class PrIconHideTask extends TimerTask {
  final PrIconShowTask owner;

  PrIconHideTask(PrIconShowTask prIconShowTask) {
    super();
    owner = prIconShowTask;
  }

  public void run() {
    AdLog.log("fakeTimer=null");
    // Hiding is only requested here, and clearing the timer lets a new PR cycle start.
    owner.owner.hideRequested = true;
    owner.owner.timer = null;
  }

}
