package jp.obdeTia;

import java.util.ArrayList;

/**
 * One house ad from the ad data: the banner's name and the package its store page shows.
 */
public class AdInfo {
	public String name;
	public String packageName;

	AdInfo(String name, String packageName) {
		this.name = name;
		this.packageName = packageName;
	}

	/**
	 * Returns the entry with this name, or null.
	 */
	static AdInfo find(ArrayList list, String name) {
		for (Object o : list) {
			AdInfo info = (AdInfo) o;
			if (info.name.equals(name)) {
				return info;
			}
		}
		return null;
	}
}
