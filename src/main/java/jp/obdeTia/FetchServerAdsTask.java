package jp.obdeTia;

/**
 * Starts the ad-data download on the UI thread.
 */
class FetchServerAdsTask implements Runnable {
	final AdController owner;
	private final String flag;

	FetchServerAdsTask(AdController controller, String argFlag) {
		owner = controller;
		flag = argFlag;
	}

	public void run() {
		new AdDataLoader(owner, flag).load();
	}
}
