/*
 * A snapshot of one MotionEvent: its raw action, pointer count and game-space TouchPoints.
 */
package jp.obdeTia;

import java.util.ArrayList;

public class TouchEvent
{
    public TouchEvent() {}
    int action;
    int pointerCount;
    ArrayList points = new ArrayList();
}
