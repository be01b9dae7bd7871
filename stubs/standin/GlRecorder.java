/*
 * Stand-in for the device's OpenGL ES 1.1 context: Robolectric has no GL. A java.lang.reflect.Proxy
 * that records every GL11 call, hands out texture ids and keeps the state a draw needs (bound
 * texture, colour, vertex pointer), so that what was drawn can be read back.
 */
package standin;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class GlRecorder {
	public static class Call {
		public final String name;
		public final Object[] args;
		Call(String name, Object[] args) { this.name = name; this.args = args == null ? new Object[0] : args; }
		@Override public String toString() { return name + Arrays.deepToString(args); }
	}

	/** One glDrawArrays: the bound texture (0 when texturing is off), the colour and the quad's bounds. */
	public static class Draw {
		public int texture;
		public float r, g, b, a;
		public float x, y, w, h;
		@Override public String toString() {
			return String.format("tex%d (%.0f,%.0f %.0fx%.0f) rgba(%.2f,%.2f,%.2f,%.2f)", texture, x, y, w, h, r, g, b, a);
		}
	}

	public final List<Call> calls = new ArrayList<>();
	public final List<Draw> draws = new ArrayList<>();
	public final List<Integer> deleted = new ArrayList<>();
	public final GL11 gl;
	int nextId = 1;
	int bound;
	boolean texturing;
	float[] color = { 1, 1, 1, 1 };
	float[] vertices = new float[0];

	GlRecorder() {
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class) {
				return m.getName().equals("hashCode") ? System.identityHashCode(proxy) : m.getName().equals("equals") ? proxy == args[0] : "GlRecorder";
			}
			record(m.getName(), args);
			Class<?> t = m.getReturnType();
			// Each GL11 call that returns a value gives 0, false, 0f or null here, so glGetError
			// always reads as GL_NO_ERROR and glGetString as null, unlike a real context.
			return t == int.class ? 0 : t == boolean.class ? false : t == float.class ? 0f : null;
		});
	}

	public static GlRecorder create() {
		return new GlRecorder();
	}

	synchronized void record(String name, Object[] args) {
		calls.add(new Call(name, args));
		switch (name) {
			case "glGenTextures": {
				int[] ids = (int[]) args[1];
				// Ids count up from 1 and are never handed out again, though real GL may reuse
				// deleted ones.
				for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = nextId++;
				break;
			}
			case "glDeleteTextures": {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) deleted.add(ids[(Integer) args[2] + i]);
				break;
			}
			case "glBindTexture": bound = (Integer) args[1]; break;
			case "glEnable": if ((Integer) args[0] == GL11.GL_TEXTURE_2D) texturing = true; break;
			case "glDisable": if ((Integer) args[0] == GL11.GL_TEXTURE_2D) texturing = false; break;
			case "glColor4f": for (int i = 0; i < 4; i++) color[i] = (Float) args[i]; break;
			case "glVertexPointer": {
				if (args[3] instanceof FloatBuffer) {
					FloatBuffer fb = ((FloatBuffer) args[3]).duplicate();
					fb.position(0);
					vertices = new float[fb.limit()];
					fb.get(vertices);
				}
				break;
			}
			case "glDrawArrays": {
				Draw d = new Draw();
				d.texture = texturing ? bound : 0;
				d.r = color[0]; d.g = color[1]; d.b = color[2]; d.a = color[3];
				float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
				// The draw's first and count arguments are ignored: the bounds span every x,y pair
				// of the last vertex pointer, unlike real GL.
				for (int i = 0; i + 1 < vertices.length; i += 2) {
					minX = Math.min(minX, vertices[i]); maxX = Math.max(maxX, vertices[i]);
					minY = Math.min(minY, vertices[i + 1]); maxY = Math.max(maxY, vertices[i + 1]);
				}
				d.x = minX; d.y = minY; d.w = maxX - minX; d.h = maxY - minY;
				draws.add(d);
				break;
			}
			default:
		}
	}

	/** The draws since the last clear. */
	public synchronized List<Draw> draws() {
		return new ArrayList<>(draws);
	}

	public synchronized int count(String name) {
		int n = 0;
		for (Call c : calls) if (c.name.equals(name)) n++;
		return n;
	}

	public synchronized void clear() {
		calls.clear();
		draws.clear();
	}

}
