/*
 * attach must run before initialize and showRanking, because it captures the storage and scene
 * that they use. showRanking saves the best score, builds the list view on the UI thread and then
 * queues RankingFetchTask. When RankingCallback gets an answer, it refills entries and notifies
 * listAdapter, but only if its difficulty still equals shown. hideRanking clears the scene flag
 * and removes the view.
 */
package jp.obdeTia;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The online ranking: the best score per difficulty (scores[], storage "score1".."scoreN"), the
 * ranking list fetched from the score server (RankingFetchTask, RankingCallback) and shown as a
 * view over the game, and the name dialog.
 */
public class RankingManager
{
	public GameManager gameManager;
	public AdConfig config;
	public Storage storage;
	public GameScene scene;
	/** 難易度ごとの最高点 */
	public int[] scores;
	/** サーバーにプレイヤーが登録済み */
	public boolean registered = false;
	public boolean consumed = false;

	/** 取得した順位: rank, score, 自分なら "1", name */
	ArrayList<String[]> entries = new ArrayList<String[]>();
	/** 一覧の難易度 (-1: まだ無し) */
	int shown = -1;
	/** 表示中のランキング */
	LinearLayout view;

	/** 自分の行は今の名前で、★ 付きで表示 */
	public BaseAdapter listAdapter = new BaseAdapter() {
		public int getCount() {
			return entries.size();
		}
		public Object getItem(int position) {
			return entries.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
			String[] e = entries.get(position);
			// For example, {"3","1200","0","abc"} shows "3. abc  1200". The player's own row
			// ignores e[3] and shows the current userName instead.
			text.setText(e[2].equals("1") ? "★" + e[0] + ". " + gameManager.userName + "  " + e[1] : e[0] + ". " + e[3] + "  " + e[1]);
			return text;
		}
	};

	public RankingManager(AdConfig config) {
		this.config = config;
		// Difficulty i is kept under storage key "score" + (i + 1).
		scores = new int[config.difficultyCount];
	}

	public void attach(GameManager gameManager) {
		this.gameManager = gameManager;
		this.storage = gameManager.storage;
		this.scene = gameManager.scene;
	}

	public void initialize() {
		for (int i = 0; i < scores.length; i++) {
			// A difficulty that was never saved starts at 0.
			scores[i] = storage.getInt("score" + (i + 1), 0);
		}
	}

	/** ランキングの外ではタッチを取らない (ランキング中は GameScene.onTouchUp が見出しを判定) */
	public void handleTouch(TouchEvent touchEv) {
	}

	public void onHeaderTouched() {
		gameManager.activity.runOnUiThread(new NameInputDialog(this));
	}

	/**
	 * Keeps the best score of the difficulty, shows its ranking and fetches it from the server.
	 */
	public void showRanking(final int difficulty, int score) {
		// Only a strictly higher score is saved, so a tie leaves storage unchanged.
		if (score > scores[difficulty]) {
			scores[difficulty] = score;
			storage.putInt("score" + (difficulty + 1), score);
		}
		scene.isRankingScene = true;
		gameManager.activity.runOnUiThread(() -> {
			// A change of difficulty empties the list, so the old difficulty's rows do not show
			// while the fetch is pending. The same difficulty keeps its rows until the answer
			// replaces them.
			if (difficulty != shown) {
				entries.clear();
				listAdapter.notifyDataSetChanged();
			}
			// This is set before the fetch runs, and RankingCallback drops any answer whose
			// difficulty no longer matches it.
			shown = difficulty;
			// 見出しは GameScene.onTouchUp が判定する位置 (画面上端から 32..132) に置く
			float scale = gameManager.screenMapper.scale;
			TextView header = new TextView(gameManager.activity);
			header.setGravity(Gravity.CENTER);
			header.setText(config.difficultyNames[difficulty] + (GameManager.isJapanese ? " ランキング\nここをタッチして名前を変更" : " RANKING\nTouch here to change your name"));
			ListView list = new ListView(gameManager.activity);
			list.setAdapter(listAdapter);
			view = new LinearLayout(gameManager.activity);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setBackgroundColor(Color.WHITE);
			// At scale 2, the 32 units of padding and the 100-unit header put the header at 64 to
			// 264 pixels from the view's top.
			view.setPadding(0, (int) (32 * scale), 0, 0);
			view.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * scale));
			view.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			gameManager.rootLayout.addView(view);
			// While rankCardAlertStat is 0, this dialog comes up each time a ranking is shown.
			if (scene.rankCardAlertStat == 0) {
				new RankCardAlertReset(this, GameManager.isJapanese ? "ランキング" : "Ranking",
						GameManager.isJapanese ? "上の欄をタッチすると名前を変えられます。" : "Touch the top of the ranking to change your name.",
						"OK", GameManager.isJapanese ? "あとで" : "Later", null).show(gameManager.activity);
			}
		});
		// This is posted after the runnable that builds the view, so on the UI thread it runs
		// after shown is updated.
		gameManager.activity.runOnUiThread(new RankingFetchTask(this, difficulty));
	}

	public void hideRanking() {
		scene.isRankingScene = false;
		// Removes only the view made by the latest showRanking.
		gameManager.activity.runOnUiThread(() -> gameManager.rootLayout.removeView(view));
	}
}
