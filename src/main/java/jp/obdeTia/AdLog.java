package jp.obdeTia;

/**
 * The framework's log: prints its arguments on one line.
 */
public class AdLog {
	public static void log(Object... args) {
		StringBuilder sb = new StringBuilder("AdLog:");
		for (Object o : args) {
			sb.append(' ').append(o);
		}
		System.out.println(sb);
	}
}
