package jp.obdeTia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Saved data on SharedPreferences: the app's own file (named after the package) through one
 * editor, and named files such as "game_count" for the scene's counts. A put is seen by the next
 * get at once; commit writes the editor out before the activity stops.
 */
public class Storage
{
	/** 広告の保留状態 */
	public static class AdState
	{
		/** null: nothing pending */
		public String pending = null;
	}

	public AdState adState = new AdState();
	final GameManager game;
	final SharedPreferences prefs;
	final SharedPreferences.Editor editor;
	final Random random = new Random();

	public Storage(GameManager game)
	{
		this.game = game;
		prefs = game.activity.getSharedPreferences(game.packageName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public int getInt(String file, String key, int def)
	{
		return game.activity.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
	}

	public void putInt(String file, String key, int v)
	{
		game.activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, v).apply();
	}

	public int getInt(String key, int def)
	{
		return prefs.getInt(key, def);
	}

	public void putInt(String key, int v)
	{
		editor.putInt(key, v).apply();
	}

	public String getString(String key, String def)
	{
		return prefs.getString(key, def);
	}

	public void putString(String key, String v)
	{
		editor.putString(key, v).apply();
	}

	public void putStrings(String k1, String v1, String k2, String v2, String k3, String v3)
	{
		editor.putString(k1, v1).putString(k2, v2).putString(k3, v3).apply();
	}

	/** The stored number, or null when the key is absent. */
	public Number getNumber(String key)
	{
		return (Number)prefs.getAll().get(key);
	}

	/** The installed versionCode of the package, -1 when it is not installed. */
	public int getVersion(String packageName)
	{
		try {
			return game.activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			return -1;
		}
	}

	/** Names of the installed packages that start with prefix; this app's own only with includeSelf. */
	public List findPackages(String prefix, boolean includeSelf)
	{
		ArrayList names = new ArrayList();
		for (PackageInfo info : game.activity.getPackageManager().getInstalledPackages(0)) {
			if (info.packageName.startsWith(prefix) && (includeSelf || !info.packageName.equals(game.packageName))) {
				names.add(info.packageName);
			}
		}
		return names;
	}

	public float distance(float x1, float y1, float x2, float y2)
	{
		return (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/** 0 から n-1 の乱数 */
	public int roll(int n)
	{
		return random.nextInt(n);
	}

	/** At start: the stored versionCode, then the user name and the scene's counts. */
	public void load()
	{
		GameManager.versionCode = getInt("versionCode", 0);
		restore();
	}

	/** Reads back what save wrote: the user name and the scene's counts. */
	public void restore()
	{
		GameScene scene = game.scene;
		game.userName = getString("userName", game.userName);
		scene.rankViewCount = getInt("game_count", "rankViewCount", 0);
		scene.prButtonPushCount = getInt("game_count", "prButtonPushCount", 0);
		scene.appButtonPushCount = getInt("game_count", "appButtonPushCount", 0);
		for (int i = 0; i < 4; i++) {
			scene.iconPushCounts[i] = getInt("game_count", "iconPushCount" + i, 0);
		}
		scene.rankCardAlertStat = getInt("game_count", "rankCardDiscAlertStat", 0);
	}

	/** Writes the user name and the scene's counts (under "game_count"). */
	public void save()
	{
		GameScene scene = game.scene;
		putString("userName", game.userName);
		putInt("game_count", "rankViewCount", scene.rankViewCount);
		putInt("game_count", "prButtonPushCount", scene.prButtonPushCount);
		putInt("game_count", "appButtonPushCount", scene.appButtonPushCount);
		for (int i = 0; i < 4; i++) {
			putInt("game_count", "iconPushCount" + i, scene.iconPushCounts[i]);
		}
		putInt("game_count", "rankCardDiscAlertStat", scene.rankCardAlertStat);
	}

	/** Writes the editor out to the file now. */
	public void commit()
	{
		editor.commit();
	}
}
