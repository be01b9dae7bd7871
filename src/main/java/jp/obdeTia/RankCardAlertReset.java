/*
 * Confirming the dialog sets the scene's rankCardAlertStat to -1 and saves -1 under game_count,
 * the key that GameScene.attach reads back.
 */
package jp.obdeTia;

class RankCardAlertReset extends ConfirmDialog {
	final RankingManager owner;
	RankCardAlertReset(RankingManager manager, String title, String message, String positive,
			String negative, String neutral) {
		super(title, message, positive, negative, neutral);
		owner = manager;
	}
	@Override
	public void onConfirm() {
		 owner.scene.rankCardAlertStat = -1;
		owner.storage.putInt("game_count", "rankCardDiscAlertStat", -1);
	}
}
