package jp.obdeTia;

import android.view.MotionEvent;

/**
 * First stop of every queued touch. While the game's touch is locked a new touch is consumed, and
 * handleTouchEvents keeps it from the buttons and the scene until its last pointer is up.
 */
public class GestureHandler
{
	public boolean consumed = false;
	GameManager game;

	public void attach(GameManager game)
	{
		this.game = game;
	}

	public void handleTouch(TouchEvent ev)
	{
		if (((ev.action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) && game.isTouchLocked) {
			consumed = true;
		}
	}
}
