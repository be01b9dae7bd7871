/*
 * Robolectric tests of the online ranking against a local score server. They cover a round's score
 * being sent with the device's UUID and ranked among other players. They also cover the best score
 * being kept, the disclaimer alert and name dialog, and a server outage that leaves the shown list
 * alone while the UUID stays across starts.
 */
package jp.obdeTia;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;
import standin.ScoreServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	/** Index of the first text on screen that contains s, -1 when none. */
	static int row(Device d, String s) {
		List<String> texts = d.texts();
		for (int i = 0; i < texts.size(); i++) {
			if (texts.get(i).contains(s)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void playedRoundIsRankedAmongOtherPlayers() throws Exception {
		Device d = Device.start();
		d.introDone();
		RankingManager r = d.game.rankingManager;
		// another player's device
		HttpURLConnection c = (HttpURLConnection) new URL("http://scores.example/php/ranking2.php").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("appName=Hiai&UUID=bob-uuid&scoreNo=score1&nameLanguage=userNameEN&score=500&rankingNum=100&stat=0&name=Bob".getBytes());
		c.getInputStream().close();

		d.tap(160, 240);
		// With no swipes a target lands uncut and ends the round; 3000 frames bounds the wait.
		for (int i = 0; i < 3000 && !d.game.scene.isRankingScene; i++) {
			d.frames(1);
		}
		assertTrue(d.waitFor(() -> r.registered, 5000));
		Map<String, String> sent = ScoreServer.requests.get(ScoreServer.requests.size() - 1);
		assertEquals(d.game.uuid, sent.get("UUID"));
		assertEquals("score1", sent.get("scoreNo"));
		// A first registration sends stat 0; later ones send the UUID.
		assertEquals("0", sent.get("stat"));
		// Bob's 500 ranks above the player's starred row.
		assertTrue(d.texts().toString(), row(d, ". Bob  500") >= 0 && row(d, ". Bob  500") < row(d, "★"));

		d.back();
		d.frames(1);
		assertFalse(d.game.scene.isRankingScene);
		assertEquals(-1, row(d, "★"));

		r.showRanking(0, 700);
		assertTrue(d.waitFor(() -> row(d, "★") >= 0 && row(d, "★") < row(d, ". Bob  500"), 5000));
		r.hideRanking();
		// 600 is below the best 700, so the kept and sent score stays 700.
		r.showRanking(0, 600);
		assertEquals(700, r.scores[0]);
		assertEquals(700, d.game.storage.getInt("score1", 0));
		assertTrue(d.waitFor(() -> ScoreServer.requests.get(ScoreServer.requests.size() - 1).get("stat").equals(d.game.uuid), 5000));
		assertEquals("700", ScoreServer.requests.get(ScoreServer.requests.size() - 1).get("score"));
	}

	@Test
	public void alertUntilConfirmedAndNameDialog() throws Exception {
		Device d = Device.start();
		d.introDone();
		RankingManager r = d.game.rankingManager;
		r.showRanking(1, 40);
		assertTrue(d.waitFor(() -> r.registered, 5000));
		// Cancel leaves the alert to show next time; OK stores -1, after which it no longer shows.
		d.dialogButton(Device.CANCEL_BUTTON);
		r.hideRanking();
		r.showRanking(1, 40);
		d.dialogButton(Device.OK);
		assertEquals(-1, d.game.storage.getInt("game_count", "rankCardDiscAlertStat", 0));
		r.hideRanking();
		r.showRanking(1, 40);
		assertNull(d.dialog());

		// The header's game y shifted by the screen offset.
		float headerY = 80 - GameManager.offsetY;
		d.tap(160, headerY);
		d.type("Al\tice\n");
		d.dialogButton(Device.OK);
		// The tab and newline are stored as spaces.
		assertEquals("Al ice ", d.game.userName);
		assertEquals("Al ice ", d.game.storage.getString("userName", null));
		assertEquals("Al ice ", d.game.storage.getString("userNameEN", null));
		assertTrue(d.texts().get(row(d, "★")).contains("Al ice "));

		d.tap(160, headerY);
		d.type("Zed");
		d.dialogButton(Device.CANCEL_BUTTON);
		assertEquals("Al ice ", d.game.userName);

		d.tap(160, headerY);
		d.type("");
		d.dialogButton(Device.OK);
		// An empty name is accepted.
		assertEquals("", d.game.userName);
	}

	@Test
	public void serverDownKeepsTheListAndTheUuidIsKept() throws Exception {
		Device d = Device.start();
		d.introDone();
		String uuid = d.game.uuid;
		assertEquals(36, uuid.length());
		RankingManager r = d.game.rankingManager;
		r.showRanking(2, 10);
		assertTrue(d.waitFor(() -> r.registered, 5000));
		List<String> shown = d.texts();
		// The server is restored in finally so later tests can reach it.
		StandInServer.remove("scores.example");
		try {
			r.hideRanking();
			r.showRanking(2, 20);
			assertFalse(d.waitFor(() -> !d.texts().equals(shown), 2000));
			d.frames(3);
		} finally {
			ScoreServer.install();
		}
		// The UUID is stored, so a new start reads the same 36 characters.
		assertEquals(uuid, Device.start().game.uuid);
	}
}
