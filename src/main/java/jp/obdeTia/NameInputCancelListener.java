package jp.obdeTia;

import android.content.DialogInterface;

/**
 * Cancel of the name dialog: the name stays as it was.
 */
class NameInputCancelListener implements DialogInterface.OnClickListener
{
	NameInputCancelListener(NameInputDialog nameDialog) {
	}
	public void onClick(DialogInterface dialog, int which) {
		// 何も変えない
	}
}
