package jp.obdeTia;

/**
 * Hit tests for touches, in game units.
 */
public class AudioController
{
	/**
	 * True when (x, y) lies in the rectangle; left and top edges hit, right and bottom edges miss.
	 */
	public boolean hitTest(float x, float y, float left, float top, float width, float height)
	{
		return (left <= x) && (x < left + width) && (top <= y) && (y < top + height);
	}
}
