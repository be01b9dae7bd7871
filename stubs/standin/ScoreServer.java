/*
 * Stand-in for the score server (http://scores.example/php/ranking2.php): takes the ranking
 * post of RankingFetchTask (appName, UUID, scoreNo, nameLanguage, score, rankingNum, stat, name),
 * keeps each player's best score per appName and scoreNo and the name per UUID and nameLanguage,
 * and answers the ranking computed from them, best first, one line per entry:
 * rank TAB score TAB 1 for the asking player's entry, else 0 TAB name. The first rankingNum
 * entries are sent, and the asking player's entry also when it is further down.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	/** Every post's parameters, in order. */
	public static final List<Map<String, String>> requests = new ArrayList<>();
	/** Best score per "appName scoreNo", then per UUID. */
	static final Map<String, Map<String, Integer>> boards = new HashMap<>();
	/** Name per "nameLanguage UUID". */
	static final Map<String, String> names = new HashMap<>();

	public static void install() {
		StandInServer.handle("scores.example", ScoreServer::answer);
	}

	static synchronized void answer(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().equals("/php/ranking2.php")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		Map<String, String> p = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		requests.add(p);
		String uuid = p.get("UUID");
		String lang = p.get("nameLanguage") + " ";
		if (p.containsKey("name")) {
			names.put(lang + uuid, p.get("name"));
		}
		Map<String, Integer> board = boards.computeIfAbsent(p.get("appName") + " " + p.get("scoreNo"), k -> new LinkedHashMap<>());
		board.merge(uuid, Integer.parseInt(p.get("score")), Math::max);
		List<Map.Entry<String, Integer>> ranked = new ArrayList<>(board.entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		int num = Integer.parseInt(p.get("rankingNum"));
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < ranked.size(); i++) {
			String who = ranked.get(i).getKey();
			if (i < num || who.equals(uuid)) {
				out.append(i + 1).append('\t').append(ranked.get(i).getValue()).append('\t').append(who.equals(uuid) ? 1 : 0)
						.append('\t').append(names.getOrDefault(lang + who, "")).append('\n');
			}
		}
		byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
