/*
 * Posted by GameManager.onKeyDown to the UI thread, it creates the exit dialog. It stores the
 * dialog in owner.dialog, where the listeners and onStop clear it, and adds it through a fragment
 * transaction.
 */
package jp.obdeTia;

class ExitDialogRunnable implements Runnable
{
    ExitDialogRunnable(GameManager owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }
    @Override
    public void run()
    {
        owner.dialog = new ExitConfirmDialog(this, this.message);
        android.support.v4.app.FragmentTransaction transaction = owner.activity.getSupportFragmentManager().beginTransaction();
        transaction.add(owner.dialog, null);
        transaction.commit();
    }
    final GameManager owner;
    private final String message;
}
