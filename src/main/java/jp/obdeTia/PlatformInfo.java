package jp.obdeTia;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import jp.obdeTia.util.ConfigTokenizer;

/**
 * Talks to the ad server off the UI thread: send posts key/value pairs; fetch asks for the
 * settings ("name~value~...", value 1 for on) that GameManager.sendPlatformInfo reads.
 */
public class PlatformInfo implements Runnable {
	final GameManager host;
	// the pairs to post; null for fetch
	String[] pairs = null;

	public PlatformInfo(GameManager host) {
		this.host = host;
	}

	public void send(String... pairs) {
		this.pairs = pairs;
		new Thread(this).start();
	}

	public void fetch() {
		new Thread(this).start();
	}

	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://ads.example/platform.php").openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			if (pairs != null) {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i + 1 < pairs.length; i += 2) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
				connection.setDoOutput(true);
				connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
			}
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			String answer = in.hasNext() ? in.next() : "";
			in.close();
			if (pairs == null) {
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
			}
		} catch (IOException e) {
			AdLog.log("PlatformInfo", e);
		}
	}
}
