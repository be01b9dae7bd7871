package jp.obdeTia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the score server's answer (msg.obj, null when the server did not answer) on the UI
 * thread. The answer is one line per entry, best first: rank TAB score TAB 1 for the player's
 * own entry, else 0 TAB name.
 */
class RankingCallback extends Handler
{
	final RankingFetchTask owner;

	private final int difficulty;

	RankingCallback(RankingFetchTask task, int difficulty) {
		super(Looper.getMainLooper());
		this.owner = task;
		this.difficulty = difficulty;
	}

	@Override
	public void handleMessage(Message msg) {
		RankingManager manager = owner.owner;
		// 応答なし、または別の難易度を表示中: 一覧はそのまま
		if (msg.obj == null || difficulty != manager.shown) {
			return;
		}
		manager.entries.clear();
		for (String line : ((String) msg.obj).split("\n")) {
			String[] entry = line.split("\t", 4);
			if (entry.length == 4) {
				manager.entries.add(entry);
				if (entry[2].equals("1")) {
					manager.registered = true;
				}
			}
		}
		manager.listAdapter.notifyDataSetChanged();
	}
}
