/*
 * Builds the exit confirmation as an AlertDialog inside a support DialogFragment, with NO wired to
 * DismissClickListener and OK wired to ExitClickListener. owner.owner reaches the GameManager
 * whose hasFocus, dialog and bgmManager every close path updates.
 */
package jp.obdeTia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

class ExitConfirmDialog extends android.support.v4.app.DialogFragment
{
    ExitConfirmDialog(ExitDialogRunnable owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setNeutralButton(
                "ＮＯ", new DismissClickListener(this)).setPositiveButton(
                "ＯＫ", new ExitClickListener(this));
        return builder.create();
    }
    @Override
    public void onCancel(DialogInterface dialog)
    {
        owner.owner.hasFocus = true;
        owner.owner.dialog = null;
        if (owner.owner.bgmManager != null) {
            owner.owner.bgmManager.resume();
        }
    }
    final ExitDialogRunnable owner;
    private final String message;
}
