package com.liux.app.stubs;

import com.google.gson.Gson;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.db.entity.User;
import com.jalnorix.lib.util.StringUtils;
import com.liux.app.json.NewArticleListInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnelin.heartstoneyp.bean.Danmaku;
import com.talnelin.heartstoneyp.bean.VideoInfo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stub server: the local replacement of the portal server the app talks to (article list,
 * article pages, thumbnails), the video-parse server (a video page to its formats) and the
 * danmaku server (a video's danmaku, a new one posted). It keeps its data in memory, read from
 * stub-data.json, and computes every answer from the request. It listens on a free 127.0.0.1
 * port; start() points the JVM's http.proxyHost/http.proxyPort at it, so the hosts named in the
 * app's code reach it unchanged. It also stands in for the BBS: thread pages, posting a reply,
 * votes and user pages.
 */
public class StubServer implements HttpHandler {
	static final int PAGE_SIZE = 20;
	private static StubServer instance;
	private final HttpServer server;
	Data data;

	static class Article extends NewArticleListInfo {
		String tag;
	}

	static class VideoDanmaku extends Danmaku {
		String vid;
	}

	static class Data {
		List<Article> articles;
		List<User> users;
		int localUser;// whose replies are IsSelf; the sign-in stand-in signs in as this user
		Map<String, List<Replay>> threads;// by thread path
		List<VideoInfo> videos;
		List<VideoDanmaku> danmaku;
	}

	private StubServer() throws IOException {
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts the server once, reloads its data and sends the JVM's HTTP traffic to it. */
	public static synchronized StubServer start() throws IOException {
		if (instance == null) instance = new StubServer();
		instance.reset();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
		return instance;
	}

	synchronized void reset() {
		data = new Gson().fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json")), Data.class);
		for (Map.Entry<String, List<Replay>> thread : data.threads.entrySet()) {
			for (Replay reply : thread.getValue()) {
				reply.Id = thread.getKey() + "-" + reply.Floor;
				reply.Author = user(reply.Author.Id);
			}
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		Map<String, String> query = parseForm(uri.getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			query.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
		}
		byte[] body;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			Object answer = answer(String.valueOf(uri.getHost()), uri.getPath(), query);
			if (answer instanceof byte[]) {
				body = (byte[]) answer;
				type = "image/png";
			} else if (answer instanceof String) {
				body = ((String) answer).getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else {
				body = answer == null ? null : new Gson().toJson(answer).getBytes("UTF-8");
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	/** The answer to one request: a JSON object, an HTML page (String), a PNG (bytes) or null (404). */
	Object answer(String host, String path, Map<String, String> query) throws IOException {
		if (host.equals("api.portal.example") && path.equals("/index.php") && "getList".equals(query.get("a"))) {
			return articleList(query);
		}
		if (host.equals("www.portal.example")) {
			for (Article article : data.articles) {
				if (URI.create(article.url).getPath().equals(path)) {
					return "<html><body><h1>" + article.title + "</h1><p>" + article.id + "</p></body></html>";
				}
			}
		}
		if (host.equals("img.portal.example") && path.endsWith(".png")) {
			return png(path.hashCode());
		}
		if (host.equals("parse.video.example") && path.equals("/parse")) {
			for (VideoInfo video : data.videos) {
				if (("http://www.portal.example/video/" + video.id + ".html").equals(query.get("url"))) return video;
			}
		}
		if (host.equals("danmaku.video.example") && path.equals("/list")) {
			List<VideoDanmaku> list = new ArrayList<VideoDanmaku>();
			for (VideoDanmaku danmaku : data.danmaku) {
				if (danmaku.vid.equals(query.get("vid")) && danmaku.time > Integer.parseInt(query.get("from"))) list.add(danmaku);
			}
			return list;
		}
		if (host.equals("danmaku.video.example") && path.equals("/post")) {
			VideoDanmaku danmaku = new VideoDanmaku();
			danmaku.vid = query.get("vid");
			danmaku.time = Integer.parseInt(query.get("time"));
			danmaku.text = query.get("text");
			data.danmaku.add(danmaku);
			return new VideoDanmaku[] { danmaku };
		}
		int slash = path.indexOf('/', 1);
		if (host.equals("api.bbs.example") && slash > 0) {
			return bbs(path.substring(1, slash), path.substring(slash + 1), query);
		}
		return null;
	}

	/** The BBS: /MainSite/<thread>, /Post/<thread>?type=1, /Vote/<reply id>, /User/<user id>. */
	private Object bbs(String call, String name, Map<String, String> query) {
		if (call.equals("User")) {
			User user = user(Integer.parseInt(name));
			return user == null ? null : "<html><body><h1>" + user.Nickname + "</h1></body></html>";
		}
		if (call.equals("Vote")) {// the local user's vote on reply <thread>-<floor>
			int dash = name.lastIndexOf('-');
			Replay reply = data.threads.get(name.substring(0, dash)).get(Integer.parseInt(name.substring(dash + 1)) - 1);
			boolean vote = "1".equals(query.get("value"));
			if (vote != reply.UserVoteGood) reply.VoteGoodCount += vote ? 1 : -1;
			reply.UserVoteGood = vote;
			return Map.of("Ok", true, "Result", reply);
		}
		List<Replay> thread = data.threads.getOrDefault(name, new ArrayList<Replay>());
		if (call.equals("MainSite")) {// page bf (1 on) of count floors up to ef, oldest (order 1) or newest (2) first
			List<Replay> page = new ArrayList<Replay>();
			for (Replay reply : thread) {
				if (reply.Floor <= Integer.parseInt(query.getOrDefault("ef", "" + reply.Floor))) page.add(reply);
			}
			if ("2".equals(query.get("order"))) Collections.reverse(page);
			int count = Integer.parseInt(query.get("count")), from = (Integer.parseInt(query.getOrDefault("bf", "1")) - 1) * count;
			return Map.of("data", page.subList(Math.min(page.size(), from), Math.min(page.size(), from + count)));
		}
		if (call.equals("Post") && "1".equals(query.get("type"))) {
			Replay reply = new Replay();
			reply.Floor = thread.size() + 1;
			reply.Id = name + "-" + reply.Floor;
			reply.Author = user(data.localUser);
			reply.IsSelf = true;
			reply.Body = query.get("Body");
			thread.add(reply);
			data.threads.put(name, thread);
			return Map.of("Ok", true, "Result", reply);
		}
		return null;
	}

	private User user(int id) {
		for (User user : data.users) {
			if (user.Id == id) return user;
		}
		return null;
	}

	private Object articleList(Map<String, String> query) {
		long lastTime = Long.parseLong(query.getOrDefault("lasttime", "0"));
		List<Article> matches = new ArrayList<Article>();
		for (Article article : data.articles) {
			if (!article.tag.equals(query.get("tag"))) continue;
			if (lastTime > 0 && Long.parseLong(article.posttime) >= lastTime) continue;
			if ("1".equals(query.get("img")) && StringUtils.isEmpty(article.img)) continue;
			if ("video".equals(query.get("list")) && StringUtils.isEmpty(article.videoweburl)) continue;
			matches.add(article);
		}
		matches.sort(Comparator.comparingLong((Article a) -> Long.parseLong(a.posttime)).reversed());
		return Map.of("data", matches.subList(0, Math.min(PAGE_SIZE, matches.size())));
	}

	/** A small solid PNG whose colour follows the seed. */
	static byte[] png(int seed) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(new Random(seed).nextFloat(), 0.6f, 0.8f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		if (form == null || form.isEmpty()) return values;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}
}
