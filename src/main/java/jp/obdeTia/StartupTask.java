package jp.obdeTia;

/**
 * Started once when the intro ends: counts the launch in storage ("game_count", "launchCount").
 */
public class StartupTask extends Thread
{
	final GameManager game;

	public StartupTask(GameManager game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		int count = game.storage.getInt("game_count", "launchCount", 0) + 1;
		game.storage.putInt("game_count", "launchCount", count);
		AdLog.log("launchCount", count);
	}
}
