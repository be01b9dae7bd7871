/*
 * Handles the exit dialog's OK button: it unloads the scene, clears focus and the dialog
 * reference, and finishes the activity, with onUnload running before finish.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener
{
    ExitClickListener(ExitConfirmDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialog.owner.owner.scene.onUnload();
        dialog.owner.owner.hasFocus = false;
        dialog.owner.owner.dialog = null;
        dialog.owner.owner.activity.finish();
    }
    final ExitConfirmDialog dialog;
}
