package jp.obdeTia;

/**
 * A touch area in the button list (GameManager.listHead). dispatchToButtons sets state and action
 * on a hit, and triggered when the action equals triggerCode (0 down, 1 move, 2 up) in mode 0.
 */
public class Button extends ListNode
{
	public boolean enabled;
	public boolean triggered;
	public float left;
	public float top;
	public float width;
	public float height;
	public int state;
	public int action;
	public int triggerCode;
	public int mode;
}
