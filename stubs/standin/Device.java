/*
 * Stand-in for the phone: runs AppActivity under Robolectric and plays the parts of the device that
 * Robolectric lacks. It drives the app's own GameRenderer frame by frame with the GL stand-in (as
 * GLSurfaceView's thread would), runs the events queued for the GL thread, and feeds a person's
 * input through the real entry points: the GL view's onTouchEvent, the activity's onKeyDown and
 * options menu, and the buttons of the dialog on screen.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.obdeTia.GameManager;
import jp.obdeTia.Texture;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import selvevik.app.slashHero.AppActivity;

public class Device {
	public ActivityController<AppActivity> controller;
	public AppActivity activity;
	public GameManager game;
	public final GlRecorder gl = GlRecorder.create();
	public int width, height;
	public int frame;
	Menu menu;

	/** Starts the stand-in servers and the app, and gives it a GL surface the size of the screen. */
	public static Device start() throws Exception {
		StandInServer.start();
		installServers();
		Device d = new Device();
		d.controller = Robolectric.buildActivity(AppActivity.class).setup();
		d.activity = d.controller.get();
		Field f = AppActivity.class.getDeclaredField("game");
		f.setAccessible(true);
		d.game = (GameManager) f.get(d.activity);
		d.width = d.activity.getResources().getDisplayMetrics().widthPixels;
		d.height = d.activity.getResources().getDisplayMetrics().heightPixels;
		d.surface();
		return d;
	}

	/** Each server stand-in registers itself through its install(). */
	static void installServers() {
		for (String name : new String[] { "standin.ScoreServer", "standin.AdServer" }) {
			try {
				Class.forName(name).getMethod("install").invoke(null);
			} catch (ClassNotFoundException e) {
				// that area has no server
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A new GL surface, as after the app comes back: created, then sized. */
	public void surface() {
		game.renderer.onSurfaceCreated(gl.gl, null);
		game.renderer.onSurfaceChanged(gl.gl, width, height);
	}

	/** Runs n frames of 33 ms each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			runGlEvents();
			gl.clear();
			game.renderer.onDrawFrame(gl.gl);
			frame++;
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		runGlEvents();
	}

	/** Runs frames until the intro is over (and one more, which shows the first scene). */
	public void introDone() throws Exception {
		Field f = jp.obdeTia.GameScene.class.getDeclaredField("introActive");
		f.setAccessible(true);
		for (int i = 0; i < 1000 && f.getBoolean(game.scene); i++) {
			frames(1);
		}
		frames(1);
	}

	/** Waits in real time (for the app's background threads), idling the UI thread meanwhile. */
	public boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
			idle();
		}
		return true;
	}

	/** Runs what was queued for the GL thread, which Robolectric never runs. */
	void runGlEvents() {
		try {
			Field t = android.opengl.GLSurfaceView.class.getDeclaredField("mGLThread");
			t.setAccessible(true);
			Object thread = t.get(game.glView);
			if (thread == null) {
				return;
			}
			Field q = thread.getClass().getDeclaredField("mEventQueue");
			q.setAccessible(true);
			List<Runnable> queue = (List<Runnable>) q.get(thread);
			List<Runnable> run;
			synchronized (queue) {
				run = new ArrayList<>(queue);
				queue.clear();
			}
			for (Runnable r : run) {
				r.run();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	int[] toScreen(float x, float y) {
		return new int[] { (int) ((x + game.screenMapper.offsetX) * game.screenMapper.scale + 0.5f),
				(int) ((y + game.screenMapper.offsetY) * game.screenMapper.scale + 0.5f) };
	}

	void touch(int action, float x, float y) {
		int[] p = toScreen(x, y);
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
		game.glView.onTouchEvent(ev);
		ev.recycle();
		frames(1);
	}

	/** A tap at (x, y) in game units. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A swipe from (x1, y1) to (x2, y2) in game units, one move a frame. */
	public void swipe(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public boolean back() {
		boolean res = activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		return res;
	}

	/** Selects the options menu item with this title, building the menu as the system does. */
	public boolean menu(String title) {
		if (menu == null) {
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
		}
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				boolean res = activity.onOptionsItemSelected(item);
				idle();
				return res;
			}
		}
		throw new IllegalArgumentException("no menu item " + title);
	}

	public Menu menu() {
		return menu;
	}

	/** The dialog on screen, or null. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL) of the dialog on screen, or cancels it (0). */
	public void dialogButton(int which) {
		Dialog d = dialog();
		if (d == null) {
			throw new IllegalStateException("no dialog on screen");
		}
		if (which == 0) {
			d.cancel();
		} else {
			((AlertDialog) d).getButton(which).performClick();
		}
		idle();
	}

	/** Types into the text field of the dialog on screen. */
	public void type(String text) {
		android.widget.EditText e = find(dialog().getWindow().getDecorView(), android.widget.EditText.class);
		e.setText(text);
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The texts that the views on screen show, in order. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(game.rootLayout, out);
		return out;
	}

	static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView lv = (ListView) v;
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				collect(lv.getAdapter().getView(i, null, lv), out);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The views on screen, one line each: class and text. */
	public List<String> views() {
		List<String> out = new ArrayList<>();
		describe(game.rootLayout, "", out);
		return out;
	}

	static void describe(View v, String indent, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		out.add(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			List<String> items = new ArrayList<>();
			ListView lv = (ListView) v;
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				collect(lv.getAdapter().getView(i, null, lv), items);
			}
			out.add(indent + "  items " + items);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), indent + "  ", out);
			}
		}
	}

	/** Names of the textures the app holds, by GL id: resource names and the strings of text textures. */
	public Map<Integer, String> textureNames() {
		Map<Integer, String> names = new HashMap<>();
		try {
			for (Class<?> c = game.scene.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					f.setAccessible(true);
					Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : f.get(game.scene);
					if (v instanceof Texture) {
						name((Texture) v, f.getName(), names);
					} else if (v instanceof Texture[]) {
						for (Texture t : (Texture[]) v) {
							name(t, f.getName(), names);
						}
					}
				}
			}
			for (Field f : game.screenMapper.getClass().getDeclaredFields()) {
				f.setAccessible(true);
				Object v = f.get(game.screenMapper);
				if (v instanceof Map) {
					for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
						Object t = e.getValue() instanceof Integer ? game.screenMapper.textTextures[(Integer) e.getValue()] : e.getValue();
						if (t instanceof Texture) {
							names.put(id((Texture) t), "'" + e.getKey() + "'");
						}
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return names;
	}

	static int id(Texture t) throws ReflectiveOperationException {
		Field f = Texture.class.getDeclaredField("textureId");
		f.setAccessible(true);
		return f.getInt(t);
	}

	static void name(Texture t, String field, Map<Integer, String> names) throws ReflectiveOperationException {
		if (t == null) {
			return;
		}
		Field f = Texture.class.getDeclaredField("resourceName");
		f.setAccessible(true);
		String res = (String) f.get(t);
		names.put(id(t), res == null || res.isEmpty() ? field : res);
	}

	/** The last frame's draws, one entry each, with texture names. */
	public List<String> drawn() {
		Map<Integer, String> names = textureNames();
		List<String> out = new ArrayList<>();
		for (GlRecorder.Draw d : gl.draws()) {
			String name = d.texture == 0 ? "rect" : names.getOrDefault(d.texture, "tex" + d.texture);
			out.add(String.format("%s@%.0f,%.0f %.0fx%.0f", name, d.x, d.y, d.w, d.h) + (d.texture == 0 ? String.format(" rgba(%.0f,%.0f,%.0f,%.0f)", d.r * 255, d.g * 255, d.b * 255, d.a * 255) : ""));
		}
		return out;
	}

	public static final int OK = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEUTRAL, CANCEL_BUTTON = DialogInterface.BUTTON_NEGATIVE;
}
