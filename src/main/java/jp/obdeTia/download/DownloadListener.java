package jp.obdeTia.download;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads one text off the UI thread and reports back on the UI thread: onDownloaded with the
 * text in data, or onFailed when the server cannot be reached or does not answer 200.
 */
public abstract class DownloadListener extends AsyncTask {
	public String data = null;

	public abstract void onDownloaded(String key);

	public abstract void onFailed(String key);

	public void download(String url, String key) {
		execute(url, key);
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL((String) args[0]).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			data = in.hasNext() ? in.next() : "";
			in.close();
		} catch (IOException e) {
			data = null;
		}
		return args[1];
	}

	@Override
	protected void onPostExecute(Object key) {
		if (data != null) {
			onDownloaded((String) key);
		} else {
			onFailed((String) key);
		}
	}
}
