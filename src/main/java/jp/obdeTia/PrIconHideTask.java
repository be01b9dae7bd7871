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
    // Hiding is only requested here, and clearing the timer lets a new PR cycle start. The timer
    // was made for this one task; cancelling it ends its thread.
    owner.owner.hideRequested = true;
    owner.owner.timer.cancel();
    owner.owner.timer = null;
  }

}
