/*
 * Tracks the current single touch in game coordinates. -99999 marks no active touch, as set again
 * on touch up, and pointerId -1 means no pointer.
 */
package jp.obdeTia;

public class TouchState
{
    public float lastX = -99999.0F;
    public float lastY = -99999.0F;
    public float prevX = -99999.0F;
    public float prevY = -99999.0F;
    public float startX = -99999.0F;
    public float startY = -99999.0F;
    public float tapX = -99999.0F;
    public float tapY = -99999.0F;
    public boolean isTapped = false;
    public int pointerId = -1;
    public float velocityX = 0.0F;
    public float velocityY = 0.0F;
}
