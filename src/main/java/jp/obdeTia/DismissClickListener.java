/*
 * Handles the exit dialog's NO button: it restores focus, drops the manager's dialog reference and
 * resumes music, leaving the same state as cancelling the dialog.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    DismissClickListener(ExitConfirmDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialog.owner.owner.hasFocus = true;
        dialog.owner.owner.dialog = null;
        if (dialog.owner.owner.bgmManager != null) {
            dialog.owner.owner.bgmManager.resume();
        }
    }
    final ExitConfirmDialog dialog;
}
