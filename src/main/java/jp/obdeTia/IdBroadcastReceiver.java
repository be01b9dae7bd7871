/*
 * Takes an "ID" string from the broadcast's result extras and passes it to
 * DataBroadcastReceiver.handleId. When there is no result bundle, it reads the intent's own extras
 * instead.
 */
package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class IdBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String id;
		Bundle bundle = getResultExtras(false);
		if (bundle == null) {
			bundle = intent.getExtras();
			id = bundle.getString("ID");
		} else {
			id = bundle.getString("ID");
		}
		AdLog.log("asiasmlakjsasasa   ", id);
		DataBroadcastReceiver.handleId(context, id);
	}
}
