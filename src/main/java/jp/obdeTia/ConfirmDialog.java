package jp.obdeTia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and up to three buttons (a null label shows no button). The
 * positive button calls onConfirm; the others only close it.
 */
abstract class ConfirmDialog implements DialogInterface.OnClickListener
{
	private final String title;
	private final String message;
	private final String positive;
	private final String negative;
	private final String neutral;

	ConfirmDialog(String title, String message, String positive, String negative, String neutral) {
		this.title = title;
		this.message = message;
		this.positive = positive;
		this.negative = negative;
		this.neutral = neutral;
	}

	public abstract void onConfirm();

	/** UI スレッドで呼ぶこと */
	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, this).setNegativeButton(negative, this)
				.setNeutralButton(neutral, this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			onConfirm();
		}
	}
}
