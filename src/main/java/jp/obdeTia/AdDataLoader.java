package jp.obdeTia;

/**
 * Fetches the ad data ("name~value~...", then the house ads after "ads") from the ad-data server.
 * DownloadCallback takes the answer.
 */
class AdDataLoader {
	final AdController host;
	final String key;

	AdDataLoader(AdController host, String key) {
		this.host = host;
		this.key = key;
	}

	void load() {
		AdLog.log("アドデータ取得", key);
		new DownloadCallback(this).download("http://ads.example/adData.php?key=" + key, key);
	}
}
