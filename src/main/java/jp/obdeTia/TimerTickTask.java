/*
 * Logs a message, then has the callback's loader load the ad data again.
 */
package jp.obdeTia;

/**
 * Retries the failed ad-data download.
 */
class TimerTickTask implements Runnable {
	final DownloadCallback callback;

	TimerTickTask(DownloadCallback callback) {
		this.callback = callback;
	}

	public void run() {
		AdLog.log("アドデータ再取得");
		callback.loader.load();
	}
}
