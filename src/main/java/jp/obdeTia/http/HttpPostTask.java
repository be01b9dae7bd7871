package jp.obdeTia.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts its parameters (application/x-www-form-urlencoded) off the UI thread and hands the answer
 * to the handler on the UI thread as msg.obj: the body as a String, or null when the server did
 * not answer. The context and the flag are taken for the callers; nothing is shown while it runs.
 */
public class HttpPostTask extends AsyncTask<Void, Void, String>
{
	private final String url;
	private final Handler handler;
	private final StringBuilder params = new StringBuilder();

	public HttpPostTask(Context context, String url, Handler handler, boolean flag) {
		this.url = url;
		this.handler = handler;
	}

	public void addParam(String key, String value) {
		try {
			if (params.length() > 0) {
				params.append('&');
			}
			params.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected String doInBackground(Void... v) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// 応答しないサーバーで後のタスクが止まらないように
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(params.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		handler.dispatchMessage(handler.obtainMessage(0, answer));
	}
}
