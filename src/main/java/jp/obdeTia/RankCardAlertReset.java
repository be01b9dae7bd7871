package jp.obdeTia;

class RankCardAlertReset extends ConfirmDialog {
	final RankingManager owner;
	RankCardAlertReset(RankingManager adBg, String title, String override, String promos,
			String override2, String share) {
		super(title, override, promos, override2, share);
		owner = adBg;
	}
	@Override
	public void onConfirm() {
		 Storage pref = owner.storage;
		 owner.scene.rankCardAlertStat = -1;
				pref.putInt("game_count", "rankCardDiscAlertStat", -1);
	}
}
