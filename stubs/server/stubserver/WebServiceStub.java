/*
 * Stand-in for the app's web service (stubs/, not the real server): a small HTTP server on this
 * machine that keeps places, comments and registered devices in memory, seeded from seed.tsv.
 * The app's web_service_* URL strings point at it by host name.
 *
 * Start: java stubs/server/stubserver/WebServiceStub.java [port]
 * (from the project root; the port defaults to 8089, -Dstub.dir names the folder of seed.tsv).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class WebServiceStub {

	static final class Place {
		int id;
		String name, city, state, zip, type, story, userName = "";
		double latitude, longitude;
		long changed;
	}

	static final class Comment {
		int id, placeId;
		String alias, date, time, text;
		double rating;
	}

	private final Path dir;
	private final int port;
	private final List<Place> places = new ArrayList<Place>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final Set<String> devices = new LinkedHashSet<String>();
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	WebServiceStub(Path dir, int port) throws IOException, ParseException {
		this.dir = dir;
		this.port = port;
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		List<String> lines = Files.readAllLines(dir.resolve("seed.tsv"), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\t");
			Place p = new Place();
			p.id = Integer.parseInt(f[0]);
			p.name = f[1];
			p.latitude = Double.parseDouble(f[2]);
			p.longitude = Double.parseDouble(f[3]);
			p.city = f[4];
			p.state = f[5];
			p.zip = f[6];
			p.type = f[7];
			p.changed = format.parse(f[8]).getTime();
			p.story = f[9];
			places.add(p);
		}
	}

	/** Starts a server on the port; the caller keeps it running. */
	public static HttpServer start(int port) throws IOException, ParseException {
		final WebServiceStub stub = new WebServiceStub(Paths.get(System.getProperty("stub.dir", "stubs/server")), port);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> stub.handle(exchange));
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8089);
		start(port);
		System.out.println("Web service stand-in on http://localhost:" + port + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "text/plain; charset=utf-8";
		int status = 200;
		try {
			if (path.equals("/timestamp")) {
				body = text(format.format(System.currentTimeMillis()));
			} else if (path.equals("/places")) {
				body = text(places(format.parse(q.get("since")).getTime()));
			} else if (path.equals("/comments")) {
				body = text(comments(Integer.parseInt(q.get("place")), Integer.parseInt(q.get("parent"))));
			} else if (path.equals("/addcomment")) {
				body = text(addComment(q));
			} else if (path.equals("/register")) {
				body = text(register(q.get("id")));
			} else if (path.equals("/addplace")) {
				body = text(addPlace(q));
			} else if (path.startsWith("/image/")) {
				body = Files.readAllBytes(dir.resolve(Paths.get(path).getFileName().toString()));
				type = "image/png";
			} else {
				status = 404;
				body = text("not found");
			}
		} catch (RuntimeException | ParseException | IOException e) {
			status = 400;
			body = text(e.toString());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The places changed at or after the given time, as a JSON array. */
	private String places(long since) {
		StringBuilder json = new StringBuilder("[");
		for (Place p : places) {
			if (p.changed < since) {
				continue;
			}
			if (json.length() > 1) {
				json.append(',');
			}
			json.append("{\"ID\":").append(p.id).append(",\"Name\":").append(quote(p.name))
					.append(",\"Latitude\":").append(p.latitude).append(",\"Longitude\":").append(p.longitude)
					.append(",\"City\":").append(quote(p.city)).append(",\"State\":").append(quote(p.state))
					.append(",\"Zip\":").append(quote(p.zip)).append(",\"Story\":").append(quote(p.story))
					.append(",\"URL\":").append(quote("")).append(",\"imageURL\":")
					.append(quote("http://localhost:" + port + "/image/placeholder.png"))
					.append(",\"type\":").append(quote(p.type)).append(",\"rating_avg\":").append(averageRating(p.id))
					.append(",\"user_name\":").append(quote(p.userName)).append('}');
		}
		return json.append(']').toString();
	}

	/** A place's comments as a JSON array; comments here have no replies, so parent 0 alone has any. */
	private String comments(int placeId, int parentId) {
		StringBuilder json = new StringBuilder("[");
		for (Comment c : comments) {
			if (c.placeId != placeId || parentId != 0) {
				continue;
			}
			if (json.length() > 1) {
				json.append(',');
			}
			json.append("{\"ID\":").append(c.id).append(",\"Place_ID\":").append(c.placeId)
					.append(",\"Alias\":").append(quote(c.alias)).append(",\"Date\":").append(quote(c.date))
					.append(",\"Time\":").append(quote(c.time)).append(",\"Comment\":").append(quote(c.text))
					.append(",\"approved\":1,\"rating\":").append(c.rating).append('}');
		}
		return json.append(']').toString();
	}

	private double averageRating(int placeId) {
		double sum = 0;
		int count = 0;
		for (Comment c : comments) {
			if (c.placeId == placeId) {
				sum += c.rating;
				count++;
			}
		}
		return count == 0 ? 0 : sum / count;
	}

	/** Stores a comment and marks its place changed; gives the comment's id, or nothing for an unknown place. */
	private String addComment(Map<String, String> q) {
		Place place = find(Integer.parseInt(q.get("place")));
		if (place == null || q.get("comment") == null || q.get("comment").isEmpty()) {
			return "";
		}
		Comment c = new Comment();
		c.id = comments.size() + 1;
		c.placeId = place.id;
		c.alias = q.get("alias");
		c.date = q.get("date");
		c.time = q.get("time");
		c.text = q.get("comment");
		c.rating = Double.parseDouble(q.get("rating"));
		comments.add(c);
		place.changed = System.currentTimeMillis();
		return String.valueOf(c.id);
	}

	private String register(String id) {
		if (id == null || id.isEmpty()) {
			return "0";
		}
		devices.add(id);
		return "1";
	}

	/** Stores a submitted place; gives its id, or nothing without a title. */
	private String addPlace(Map<String, String> q) {
		if (q.get("title") == null || q.get("title").isEmpty()) {
			return "";
		}
		Place p = new Place();
		p.id = places.get(places.size() - 1).id + 1;
		p.name = q.get("title");
		p.story = q.get("story");
		p.latitude = Double.parseDouble(q.get("lat"));
		p.longitude = Double.parseDouble(q.get("lng"));
		p.city = "";
		p.state = "";
		p.zip = "";
		p.type = "Misc";
		p.userName = q.get("user");
		p.changed = System.currentTimeMillis();
		places.add(p);
		return String.valueOf(p.id);
	}

	private Place find(int id) {
		for (Place p : places) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static String quote(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				out.append('\\').append(ch);
			} else if (ch < 0x20) {
				out.append(String.format("\\u%04x", (int) ch));
			} else {
				out.append(ch);
			}
		}
		return out.append('"').toString();
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
