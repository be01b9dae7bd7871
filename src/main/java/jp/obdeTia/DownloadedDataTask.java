package jp.obdeTia;

import java.util.ArrayList;

import jp.obdeTia.util.ConfigTokenizer;

/**
 * Reads the downloaded ad data: the house ads after the "ads" name become AdInfo entries, and on
 * the UI thread the data goes to loadConfig, the house ads to houseAds, the fetch is unblocked
 * and the banners reload.
 */
class DownloadedDataTask implements Runnable {
	final DownloadCallback callback;
	private final String key;

	DownloadedDataTask(DownloadCallback callback, String key) {
		this.callback = callback;
		this.key = key;
	}

	public void run() {
		final String data = callback.data;
		final AdController host = callback.loader.host;
		AdLog.log("アドデータ取得 成功", key, data);
		ConfigTokenizer ct = new ConfigTokenizer(data);
		String name;
		while ((name = ct.next("~")) != null && !name.equals("ads")) {
			ct.next("~");
		}
		// name~package pairs; null when the data carries no house ads
		final ArrayList ads = (name == null) ? null : new ArrayList();
		while ((name = ct.next("~")) != null) {
			ads.add(new AdInfo(name, ct.next("~")));
		}
		host.host.activity.runOnUiThread(new Runnable() {
			public void run() {
				host.loadConfig(data);
				if (ads != null) {
					host.host.houseAds.clear();
					host.host.houseAds.addAll(ads);
				}
				host.cutinRequested = false;
				host.reloadBanners();
			}
		});
	}
}
