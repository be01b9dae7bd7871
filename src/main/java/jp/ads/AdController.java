package jp.ads;

import jp.obdeTia.GameManager;

/**
 * The game's ad settings, as AppSetup writes them: mode (3 in test mode), debug output, the
 * timings in milliseconds, the total limit and the colour (0-255 channels).
 */
public class AdController {
	public int mode;
	public boolean debug;
	public int initialDelay;
	public int interval;
	public int retryDelay;
	public int longInterval;
	public int shortInterval;
	public int maxTotal;
	public int alpha;
	public int red;
	public int green;
	public int blue;

	public AdController(GameManager game) {
	}
}
