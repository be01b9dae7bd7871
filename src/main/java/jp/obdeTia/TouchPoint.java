/*
 * One pointer position in game coordinates, already scaled and offset by GameManager.handleTouch.
 */
package jp.obdeTia;

public class TouchPoint
{
    TouchPoint(float posX, float posY)
    {
        this.posX = posX;
        this.posY = posY;
    }
    public float posX;
    public float posY;
}
