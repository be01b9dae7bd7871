/*
 * Builds and shows a name prompt: an AlertDialog holding one EditText, prefilled with the current
 * userName. OK is handled by NameInputClickListener and Cancel by NameInputCancelListener.
 */
package jp.obdeTia;

import android.app.AlertDialog;
import android.widget.EditText;

class NameInputDialog implements Runnable
{
	final RankingManager owner;
	  NameInputDialog(RankingManager manager) {
		  owner = manager;
	  }
	/** 名前入力用テキスト */
  public EditText input;
  public void run() {

	 input = new EditText(owner.gameManager.activity);
	if (owner.gameManager.userName != null) {
		input.setText(owner.gameManager.userName);
	}
    AlertDialog.Builder builder =  new AlertDialog.Builder(owner.gameManager.activity);
    builder.setTitle(GameManager.isJapanese ? "あなたの名前" : "your name");
    builder.setView(input);
    builder.setPositiveButton("OK", new NameInputClickListener(this));
    builder.setNegativeButton("Cancel", new NameInputCancelListener(this));
  
    builder.show();
  }


}
