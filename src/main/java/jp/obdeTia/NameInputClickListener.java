/*
 * Handles the OK button of the name dialog. The typed text goes into the game manager's userName
 * and is saved under userName and the three per-language keys. Empty input clears userName and
 * saves nothing. The ranking list adapter is refreshed in either case.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class NameInputClickListener implements DialogInterface.OnClickListener
{
	final NameInputDialog owner;
	NameInputClickListener(NameInputDialog nameDialog) {
		owner = nameDialog;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.gameManager.userName = owner.input.getText().toString();
	      if ((owner.owner.gameManager.userName != null) && (!owner.owner.gameManager.userName.equals("")) && (owner.owner.gameManager.userName.length() != 0))
	      {
	        char[] cs = owner.owner.gameManager.userName.toCharArray();
	        for (int i = 0; i < cs.length; i++)
	        {
	          // Control characters below U+0020, such as tab and newline, are replaced by spaces,
	          // so "a\nb" is stored as "a b".
	          if (cs[i] < ' ')
	            cs[i] = ' ';
	        }
	        
	          owner.owner.gameManager.userName = String.valueOf(cs);
	          owner.owner.storage.putString("userName", owner.owner.gameManager.userName);
	          owner.owner.storage.putStrings("userNameJP", owner.owner.gameManager.userName, "userNameKR", owner.owner.gameManager.userName, "userNameEN", owner.owner.gameManager.userName);
	        
		  }
	   	
	      else
	      {
	    	  owner.owner.gameManager.userName = "";
	      }
		
	    	  if (owner.owner.listAdapter != null) {
	    		  owner.owner.listAdapter.notifyDataSetChanged();
	    	  }		   
		} 
	}
