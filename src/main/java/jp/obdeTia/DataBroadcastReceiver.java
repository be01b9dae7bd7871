package jp.obdeTia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * The user id. Kept in storage under "UUID"; when there is none, the maker's other apps are asked
 * for theirs by an ordered broadcast. The intent carries a new id, which IdBroadcastReceiver gets
 * back when no app answered with its own.
 */
class DataBroadcastReceiver
{
	static final String ACTION = "jp.obdeTia.GET_ID";

	static GameManager game;

	static void register(GameManager g) {
		game = g;
		g.uuid = g.storage.getString("UUID", "");
		if (g.uuid.equals("")) {
			Intent intent = new Intent(ACTION);
			intent.putExtra("ID", UUID.randomUUID().toString());
			g.activity.sendOrderedBroadcast(intent, null, new IdBroadcastReceiver(), null, Activity.RESULT_OK, null, null);
		}
	}

	/** 戻ってきた ID を使い、保存する */
	static void handleId(Context context, String id) {
		game.uuid = id;
		game.storage.putString("UUID", id);
	}
}
