package jp.obdeTia;

import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import jp.obdeTia.http.HttpPostTask;
import jp.obdeTia.util.ConfigTokenizer;

/**
 * Talks to the ad server off the UI thread: send posts key/value pairs; fetch asks for the
 * settings ("name~value~...", value 1 for on) that GameManager.sendPlatformInfo reads.
 */
public class PlatformInfo implements Runnable {
	static final String SERVER_URL = "http://ads.example/platform.php";
	final GameManager host;

	public PlatformInfo(GameManager host) {
		this.host = host;
	}

	/** Posts the pairs; the answer is not needed. */
	public void send(String... pairs) {
		HttpPostTask post = new HttpPostTask(host.activity, SERVER_URL, new Handler(), false);
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			post.addParam(pairs[i], pairs[i + 1]);
		}
		post.execute();
	}

	/** Asks for the settings and keeps them. */
	public void fetch() {
		new Thread(this).start();
	}

	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			String answer = in.hasNext() ? in.next() : "";
			in.close();
			ConfigTokenizer ct = new ConfigTokenizer(answer);
			String name;
			while ((name = ct.next("~")) != null) {
				boolean on = "1".equals(ct.next("~"));
				if (name.equals("hasAnalytics")) {
					host.hasAnalytics = on;
				} else if (name.equals("isAdShown")) {
					host.isAdShown = on;
				} else if (name.equals("isFirstLaunch")) {
					host.isFirstLaunch = on;
				}
			}
		} catch (IOException e) {
			AdLog.log("PlatformInfo", e);
		}
	}
}
