package jp.obdeTia.util;

/**
 * Splits the server's data into tokens. Null data has no tokens.
 */
public class ConfigTokenizer {
	private final String data;
	private int pos = 0;

	public ConfigTokenizer(String data) {
		this.data = data;
	}

	/**
	 * Returns the text up to the next delimiter (or the end), or null when nothing is left.
	 */
	public String next(String delimiter) {
		if (data == null || pos > data.length()) {
			return null;
		}
		int end = data.indexOf(delimiter, pos);
		if (end < 0) {
			end = data.length();
		}
		String token = data.substring(pos, end);
		pos = end + delimiter.length();
		return token;
	}
}
