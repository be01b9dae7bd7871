/*
 * Posts a ranking request for one difficulty level and hands the response to a RankingCallback.
 * The request carries the app's short name, the UUID, and the score slot (difficulty 0 maps to
 * score1). It also sends the name field for the current language, the player's name and stored
 * score, and asks for 100 entries.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpPostTask;

class RankingFetchTask implements Runnable
{
	final RankingManager owner;
	
	private final int difficulty;
	
	RankingFetchTask(RankingManager manager, int difficulty) {
		this.owner = manager;
		this.difficulty = difficulty;
	}
	public void run()
	{
		RankingCallback callback = new RankingCallback(this, difficulty);
		HttpPostTask post = new HttpPostTask(  owner.gameManager.activity, "http://scores.example/php/ranking2.php", callback, false);
		
		
        post.addParam("appName", owner.config.shortName);
		
		
        post.addParam("UUID", owner.gameManager.uuid);

        post.addParam("scoreNo", "score" + (difficulty + 1));
		if (GameManager.isJapanese) {
			post.addParam("nameLanguage", "userNameJP");
		} else if (GameManager.isKorean) {
			post.addParam("nameLanguage", "userNameKR");
		} else {
			post.addParam("nameLanguage", "userNameEN");
		}
		post.addParam("name", owner.gameManager.userName);
        post.addParam("score", "" + owner.scores[difficulty]);
        post.addParam("rankingNum", 100 + "");
        // The Object cast lets the conditional mix the int 0 with the String UUID. The UUID is
        // sent only after registration.
        post.addParam("stat", "" + ((!owner.registered) ? (Object) 0 : owner.gameManager.uuid));
		post.execute();
		AdLog.log("getRanking");
	}
	
	
}
