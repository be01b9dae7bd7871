/*
 * The start: launches AppActivity under Robolectric on the Device stand-in and plays a person's
 * input from a small script, printing what the app shows: its own log lines (AdLog), the dialogs
 * and views on screen, and each frame's draw calls (texture or text, where). See README.
 */
package standin;

import android.app.Dialog;
import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = AdServer.GifMovie.class)
public class Launcher {
	public static void main(String[] args) throws Exception {
		String script = args.length > 0 ? args[0].trim() : "";
		if (!script.isEmpty() && new File(script).isFile()) {
			script = new String(Files.readAllBytes(new File(script).toPath()), "UTF-8");
		}
		System.setProperty("launcher.script", script);
		Result r = new JUnitCore().run(Request.method(Launcher.class, "run"));
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	Device d;
	List<String> lastDraws = new ArrayList<>();
	List<String> lastViews = new ArrayList<>();
	Dialog lastDialog;

	@Test
	public void run() throws Exception {
		d = Device.start();
		say("started: screen " + d.width + "x" + d.height + ", game " + d.game.config.baseWidth + "x" + d.game.config.baseHeight);
		List<String> lines = new ArrayList<>();
		for (String l : System.getProperty("launcher.script", "").split("[;\n]")) {
			if (!l.trim().isEmpty() && !l.trim().startsWith("#")) {
				lines.add(l.trim());
			}
		}
		if (lines.isEmpty()) {
			lines = Arrays.asList("intro", "frames 3");
		}
		for (String line : lines) {
			say("> " + line);
			String[] w = line.split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++) {
				n[i] = w[i].matches("-?[0-9.]+") ? Float.parseFloat(w[i]) : 0;
			}
			switch (w[0]) {
				case "intro":
					while (!introOver()) {
						frame();
					}
					frame();
					break;
				case "frames":
					for (int i = 0; i < (int) n[1]; i++) {
						frame();
					}
					break;
				case "tap": d.tap(n[1], n[2]); report(); break;
				case "swipe": d.swipe(n[1], n[2], n[3], n[4], w.length > 5 ? (int) n[5] : 5); report(); break;
				case "back": d.back(); break;
				case "menu": d.menu(line.substring(5).trim()); break;
				case "dialog":
					d.dialogButton(w[1].equals("ok") ? DialogInterface.BUTTON_POSITIVE : w[1].equals("no") ? DialogInterface.BUTTON_NEUTRAL : w[1].equals("negative") ? DialogInterface.BUTTON_NEGATIVE : 0);
					break;
				case "type": d.type(line.substring(4).trim()); break;
				case "wait": d.waitFor(() -> false, (long) n[1]); break;
				case "surface": d.surface(); break;
				case "stop": d.controller.pause().stop(); break;
				case "start": d.controller.restart().resume(); break;
				case "finish": d.controller.pause().stop().destroy(); break;
				default: throw new IllegalArgumentException("unknown command: " + line);
			}
			screen();
		}
		say("finished: " + (d.activity.isFinishing() ? "activity finishing" : "activity running"));
	}

	boolean introOver() throws Exception {
		java.lang.reflect.Field f = jp.obdeTia.GameScene.class.getDeclaredField("introActive");
		f.setAccessible(true);
		return !f.getBoolean(d.game.scene);
	}

	void frame() {
		d.frames(1);
		report();
	}

	/** The last frame's draws, printed when they differ from the frame before. */
	void report() {
		List<String> draws = d.drawn();
		if (!draws.equals(lastDraws)) {
			say("frame " + d.frame + ": " + draws.size() + " draws: " + String.join(", ", draws));
			lastDraws = draws;
		}
	}

	/** The views and dialog on screen, printed when they change. */
	void screen() {
		List<String> views = d.views();
		if (!views.equals(lastViews)) {
			say("views:");
			for (String v : views) {
				say("  " + v);
			}
			lastViews = views;
		}
		Dialog dlg = d.dialog();
		if (dlg != lastDialog) {
			if (dlg == null) {
				say("dialog closed");
			} else {
				StringBuilder sb = new StringBuilder("dialog:");
				List<String> texts = new ArrayList<>();
				Device.collect(dlg.getWindow().getDecorView(), texts);
				for (String t : texts) {
					sb.append(" [").append(t).append(']');
				}
				say(sb.toString());
			}
			lastDialog = dlg;
		}
	}

	static void say(String s) {
		System.out.println("== " + s);
	}

}
