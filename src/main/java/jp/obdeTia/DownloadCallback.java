/*
 * Handles download results for an AdDataLoader: a success hands the key to a DownloadedDataTask on
 * a new thread, while a failure clears the host's config, reloads banners, drops any cut-in
 * request and schedules a TimerTickTask.
 */
package jp.obdeTia;

import android.os.Handler;

import jp.obdeTia.download.DownloadListener;

	class DownloadCallback extends DownloadListener
	{
		final AdDataLoader loader;
		DownloadCallback(AdDataLoader loader)
		{
			this.loader = loader;
		}
		@Override
		public void onDownloaded(final String key)
		{
			new Thread(new DownloadedDataTask(this, key)).start();
		}
		@Override
		public void onFailed(String key)
		{
			AdLog.log("アドデータ取得 失敗!", key);
			loader.host.loadConfig(null);
			loader.host.reloadBanners();
			loader.host.cutinRequested = false;
			// The delay is 100000 ms, so the TimerTickTask runs 100 seconds after the failure.
			new Handler().postDelayed(new TimerTickTask(this), 100000);
		}
	}
