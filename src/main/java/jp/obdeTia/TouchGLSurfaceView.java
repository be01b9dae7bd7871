/*
 * A GL surface that forwards every touch to GameManager.handleTouch and returns true, so the view
 * keeps receiving the gesture's later events.
 */
package jp.obdeTia;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class TouchGLSurfaceView extends GLSurfaceView
{
    TouchGLSurfaceView(GameManager owner, Context context)
    {
        super(context);
        this.owner = owner;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        owner.handleTouch(ev);
        return true;
    }
    final GameManager owner;
}
