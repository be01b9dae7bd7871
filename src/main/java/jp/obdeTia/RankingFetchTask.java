package jp.obdeTia;

import jp.obdeTia.http.HttpPostTask;

class RankingFetchTask implements Runnable
{
	final RankingManager owner;
	
	private final int rank;
	
	RankingFetchTask(RankingManager manager, int i) {
		this.owner = manager;
		this.rank = i;
	}
	public void run()
	{
		RankingCallback st = new RankingCallback(this, rank);
		HttpPostTask httpp = new HttpPostTask(  owner.gameManager.activity, "http://scores.example/php/ranking2.php", st, false);
		
		
        httpp.addParam("appName", owner.config.shortName);
		
		
        httpp.addParam("UUID", owner.gameManager.uuid);

		String score = "score" + (rank + 1);
        httpp.addParam("scoreNo", score);
		if (GameManager.isJapanese) {
			httpp.addParam("nameLanguage", "userNameJP");
		} else if (GameManager.isKorean) {
			httpp.addParam("nameLanguage", "userNameKR");
		} else {
			httpp.addParam("nameLanguage", "userNameEN");
		}
		httpp.addParam("name", owner.gameManager.userName);
        httpp.addParam("score", "" + owner.scores[rank]);
        httpp.addParam("rankingNum", 100 + "");
        httpp.addParam("stat", "" + ((!owner.registered) ? (Object) 0 : owner.gameManager.uuid));
		httpp.execute( new Void[0] );
		AdLog.log("getRanking");
	}
	
	
}
