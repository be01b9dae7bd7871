/*
 * Stand-in for the maker's ad servers. ads.example: the ad data (/adData.php: the weights
 * "name~value~...", then "ads" and the house ads as name~package pairs; answered with status, 500
 * for a failing server) and the platform settings (/platform.php: answers platform, keeps what is
 * posted). banners.example: the house banner images, a placeholder GIF it draws itself. Every
 * request is kept in requests. GifMovie stands in for the device's GIF decoder (Movie), which
 * Robolectric lacks.
 */
package standin;

import android.graphics.Movie;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class AdServer {
	public static final String DEFAULT_DATA = "used~1~adMob~50~nend~30~jishaAd~2~ads~house1~com.example.house1";
	public static volatile String data = DEFAULT_DATA;
	public static volatile int status = 200;
	public static volatile String platform = "hasAnalytics~1";
	public static final List<String> requests = new CopyOnWriteArrayList<String>();

	public static void install() {
		StandInServer.handle("ads.example", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = ex.getRequestURI().getPath();
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
			if (path.startsWith("/platform.php")) {
				answer(ex, 200, platform.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/adData.php")) {
				answer(ex, status, status == 200 ? data.getBytes(StandardCharsets.UTF_8) : new byte[0]);
			} else {
				answer(ex, 404, new byte[0]);
			}
		});
		StandInServer.handle("banners.example", ex -> {
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			answer(ex, 200, gif());
		});
	}

	/** A 320x50 banner in one colour. */
	static byte[] gif() throws IOException {
		BufferedImage img = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.ORANGE);
		g.fillRect(0, 0, 320, 50);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "gif", out);
		return out.toByteArray();
	}

	static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	/**
	 * Shadow of Movie: decodeStream reads a GIF's header and gives a Movie of its size (null for
	 * anything else); the frames are not decoded.
	 */
	@Implements(Movie.class)
	public static class GifMovie {
		int width;
		int height;

		@Implementation
		protected static Movie decodeStream(InputStream is) throws IOException {
			byte[] h = new byte[10];
			if (is.readNBytes(h, 0, 10) < 10 || !new String(h, 0, 4, StandardCharsets.ISO_8859_1).equals("GIF8")) {
				return null;
			}
			Movie m = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			GifMovie s = Shadow.extract(m);
			s.width = (h[6] & 0xff) | (h[7] & 0xff) << 8;
			s.height = (h[8] & 0xff) | (h[9] & 0xff) << 8;
			return m;
		}

		@Implementation
		protected int width() {
			return width;
		}

		@Implementation
		protected int height() {
			return height;
		}
	}
}
