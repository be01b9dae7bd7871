package jp.obdeTia;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Sound: raw resources loaded into a SoundPool under the game's ids and played while SE is on.
 * The BGM and SE switches are kept in storage ("bgmOn", "seOn") and read back at attach.
 */
public class BgmManager
{
	public boolean bgmOn = true;
	public boolean seOn = true;
	GameManager game;
	SoundPool pool;
	/** game id -> SoundPool sound id */
	final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	public void attach(GameManager game)
	{
		this.game = game;
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		bgmOn = game.storage.getInt("bgmOn", 1) == 1;
		seOn = game.storage.getInt("seOn", 1) == 1;
	}

	/** ch 0: BGM, 1: SE. */
	public void setChannelOn(int ch, boolean on)
	{
		if (ch == 0) {
			bgmOn = on;
			game.storage.putInt("bgmOn", on ? 1 : 0);
		} else {
			seOn = on;
			game.storage.putInt("seOn", on ? 1 : 0);
		}
		AdLog.log("bgmOn", bgmOn, "seOn", seOn);
	}

	/** Finds res/raw/<name> and loads it as sound id. */
	public void load(String name, int id)
	{
		Context c = game.activity.getApplicationContext();
		int resId = c.getResources().getIdentifier(name, "raw", c.getPackageName());
		sounds.put(id, pool.load(c, resId, 1));
	}

	public void play(int id)
	{
		AdLog.log("play", id, seOn);
		if (seOn) {
			pool.play(sounds.get(id), 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	public void pause()
	{
		pool.autoPause();
	}

	public void resume()
	{
		pool.autoResume();
	}

	public void release()
	{
		pool.release();
	}
}
