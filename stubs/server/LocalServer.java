// Local stand-in for the app's backend and the offer/ad servers (Rubicko, Kiwi Wall, Belvovik): state in memory; also the JVM's HTTP/HTTPS proxy.
package server;

import com.Garvetec.android.config.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs HTTP and HTTPS listeners inside this JVM behind a proxy on PORT, and points the JVM's proxy
 * and TLS settings at them so the app's outgoing requests arrive here. handle routes each request
 * by its Host header to one of three offer or ad handlers or, for a relative URI, to the account
 * backend. All handlers run under the class lock and share static lists and maps held only in
 * memory, so nothing survives a restart. Catalogue JSON files are read again on each request, so
 * edits to them take effect without a restart.
 */
public class LocalServer {

	static final int PORT = 8089;
	static final int INVITE_POINTS = 25; // what ReferActivity's share text promises
	static final int KIWI_PAGE_SIZE = 4;
	static final String KEYSTORE = "target/localserver-hosts.p12"; // a new name when the certificate's hosts change
	static final String PASS = "localserver";
	static final String CREDITS_URL = "https://offers.example/api/main.php?tag=updateCredits";
	static final List<String> TLS_HOSTS = Arrays.asList("offers.example", "www.sdk-host.example", "sdk.cash");

	static class Account {
		long id;
		String fullname, username, email, password, phone, deviceId, ip, token, code;
		int state, spinAvailability, spinsCount, points;
		long dailyRewardTime;
		boolean claimed;
	}

	private static boolean started;
	private static InetAddress localhost;
	private static int httpPort, httpsPort;
	private static final Random random = new Random();

	private static final List<Account> accounts = new ArrayList<>();
	private static final List<Map<String, String>> redeems = new ArrayList<>();
	private static final Map<String, String[]> rubickoClicks = new HashMap<>(); // click id -> {ui, offer id}
	private static final Map<String, String> rubickoDone = new HashMap<>();     // ui + " " + offer id -> cpi timestamp
	private static final Set<String> kiwiClicks = new HashSet<>();              // sub id + " " + offer id
	private static int belvovikLoads;
	private static final List<String> belvovikShown = new ArrayList<>();       // ad ids whose tracking URL was called

	/**
	 * Must run before the app opens any connection, because the default SSL context and the proxy
	 * properties set here decide where later requests go. The started flag turns repeat calls into
	 * no-ops.
	 */
	public static synchronized void start() {
		if (started)
			return;
		started = true;
		try {
			SSLContext ssl = sslContext();
			SSLContext.setDefault(ssl);
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			System.setProperty("javax.net.ssl.trustStore", new File(KEYSTORE).getAbsolutePath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASS);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", String.valueOf(PORT));
			System.setProperty("https.proxyHost", "localhost");
			System.setProperty("https.proxyPort", String.valueOf(PORT));

			localhost = InetAddress.getByName("localhost");
			final ServerSocket front;
			try {
				front = new ServerSocket(PORT, 50, localhost);
			} catch (BindException e) {
				return; // already served in this JVM (a copy of this class in another class loader)
			}
			HttpServer http = HttpServer.create(new InetSocketAddress(localhost, 0), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(localhost, 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer s : new HttpServer[] {http, https}) {
				s.createContext("/", LocalServer::handle);
				s.setExecutor(Executors.newCachedThreadPool());
				s.start();
			}
			httpPort = http.getAddress().getPort();
			httpsPort = https.getAddress().getPort();
			daemon(() -> {
				while (true) {
					try {
						final Socket client = front.accept();
						daemon(() -> proxy(client));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Key and certificate made with keytool into target/ on first use; the JVM then trusts just that certificate.
	private static SSLContext sslContext() throws Exception {
		// Connections that use the default context made from this trust only the generated
		// certificate. The file is created only when missing, so its host names stay fixed until
		// KEYSTORE names a new file.
		File file = new File(KEYSTORE);
		if (!file.exists()) {
			file.getAbsoluteFile().getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "localserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=localhost", "-ext", "SAN=dns:offers.example,dns:www.sdk-host.example,dns:sdk.cash,dns:localhost",
					"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASS, "-keypass", PASS)
					.inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, PASS.toCharArray());
		}
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("localserver", keys.getCertificate("localserver"));
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ssl;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "LocalServer");
		t.setDaemon(true);
		t.start();
	}

	// Port 8089: CONNECT host:443 is tunnelled to the TLS listener, everything else is piped to the HTTP listener.
	private static void proxy(Socket client) {
		Socket server = null;
		try {
			InputStream in = client.getInputStream();
			// The first line is read byte by byte, so nothing after it is consumed. For plain HTTP
			// it is re-sent to the HTTP listener, and the rest of the stream is then piped on
			// unchanged.
			String line = readLine(in);
			if (line == null) {
				client.close();
				return;
			}
			if (line.startsWith("CONNECT ")) {
				String host = line.split(" ")[1];
				host = host.substring(0, host.lastIndexOf(':'));
				// CONNECT headers are skipped up to the blank line before replying. Only hosts in
				// TLS_HOSTS are tunnelled, because the certificate names only those.
				for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
				}
				OutputStream out = client.getOutputStream();
				if (!TLS_HOSTS.contains(host.toLowerCase())) {
					out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					client.close();
					return;
				}
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				server = new Socket(localhost, httpsPort);
			} else {
				server = new Socket(localhost, httpPort);
				server.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			}
			final Socket to = server;
			daemon(() -> pipe(client, to));
			// There is one pipe per direction. This thread copies server to client, and once the
			// server closes, both sockets are closed.
			pipe(server, client);
		} catch (IOException e) {
			// the other side went away
		}
		close(client);
		close(server);
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			// Passes end of stream to the peer while leaving the other direction open.
			to.shutdownOutput();
		} catch (IOException e) {
			close(from);
			close(to);
		}
	}

	private static void close(Socket socket) {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n')
			line.write(b);
		// Returns null only at end of stream with no bytes read. A last line with no newline is
		// still returned, and carriage returns are dropped.
		if (b == -1 && line.size() == 0)
			return null;
		return line.toString(StandardCharsets.ISO_8859_1.name()).replace("\r", "");
	}

	// Requests on both listeners: routed by Host.
	private static void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			// The shared collections are not synchronized, so every handler runs under this one
			// lock.
			synchronized (LocalServer.class) {
				if (path.startsWith("/img/"))
					send(ex, 200, "image/png", png(path));
				else if (host.equals("offers.example") && path.startsWith("/survey/"))
					page(ex, "Survey " + path.substring(8), "Answer the questions to earn your reward.");
				else if (host.equals("offers.example"))
					json(ex, path.equals("/api/main.php") ? rubicko(p) : null);
				else if (host.equals("www.sdk-host.example"))
					kiwi(ex, path, p);
				else if (host.equals("sdk.cash"))
					belvovik(ex, path, p);
				else if (ex.getRequestURI().isAbsolute())
					send(ex, 502, "text/plain", "No route to " + host);
				else
					json(ex, backend(ex, path, p));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 400, "text/plain", "Bad request: " + e);
		}
	}

	/**
	 * The query is read first, then the body, so body keys overwrite query keys of the same name.
	 * JSON nulls are dropped, and nested values are kept as JSON text.
	 */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
				if (!e.getValue().isJsonNull())
					p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		} else {
			form(body, p);
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void json(HttpExchange ex, JsonObject reply) throws IOException {
		if (reply == null)
			send(ex, 404, "text/plain", "Not found");
		else
			send(ex, 200, "application/json; charset=utf-8", reply.toString());
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type + (type.contains("charset") ? "" : "; charset=utf-8"), body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells HttpExchange there is no body; 0 would mean a chunked body.
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static JsonObject load(String name) {
		try {
			String file = System.getProperty("server." + name, "stubs/server/" + name);
			return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// A small square in a colour taken from the path, for every image URL of the catalogues.
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				image.setRGB(x, y, path.hashCode() & 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static JsonObject result(String key, Object value, String message) {
		JsonObject r = new JsonObject();
		if (value instanceof Boolean)
			r.addProperty(key, (Boolean) value);
		else if (value instanceof Number)
			r.addProperty(key, (Number) value);
		else
			r.addProperty(key, (String) value);
		if (message != null)
			r.addProperty("message", message);
		return r;
	}

	private static int number(String value) {
		return Integer.parseInt(value.trim());
	}

	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	// The app's backend at AppConfig.serverUrl.

	private static JsonObject backend(HttpExchange ex, String path, Map<String, String> p) {
		Account a;
		switch (path) {
			case "/api/signup.php":
				for (Account other : accounts) {
					if (other.email.equalsIgnoreCase(p.get("email")))
						return withCode(301, "Email already taken");
					if (!blank(p.get("deviceId")) && p.get("deviceId").equals(other.deviceId))
						return withCode(302, "Device already registered");
				}
				a = new Account();
				// Accounts are never removed, so ids are 1, 2, 3 and so on, and each is unique.
				a.id = accounts.size() + 1;
				a.fullname = (p.getOrDefault("firstname", "") + " " + p.getOrDefault("lastname", "")).trim();
				a.email = p.getOrDefault("email", "");
				a.username = a.email;
				a.password = p.getOrDefault("password", "");
				a.phone = p.get("phonenumber");
				a.deviceId = p.get("deviceId");
				a.ip = ex.getRemoteAddress().getAddress().getHostAddress();
				a.token = UUID.randomUUID().toString();
				accounts.add(a);
				return account(a);
			case "/api/login.php":
				for (Account other : accounts) {
					if (other.email.equalsIgnoreCase(p.get("email")) && other.password.equals(p.get("password"))) {
						other.token = UUID.randomUUID().toString();
						other.ip = ex.getRemoteAddress().getAddress().getHostAddress();
						return account(other);
					}
				}
				return result("error", true, "Wrong email or password");
			case "/api/authorize.php":
				a = authorized(p);
				return a == null ? result("error", true, "Not authorized") : account(a);
			case "/api/logout.php":
				a = authorized(p);
				if (a == null)
					return result("error", true, "Not authorized");
				a.token = null;
				return result("error", false, "Logged out");
			case "/api/recovery.php":
				for (Account other : accounts)
					if (other.email.equalsIgnoreCase(p.get("email")))
						return result("error", false, "Reset link sent");
				return result("error", true, "No such user");
			case "/api/get_points.php":
				a = byId(p.get("userid"));
				return a == null ? result("error", true, "No such user") : result("points", a.points, null);
			case "/api/add_points.php":
				a = byId(p.get("userid"));
				if (a == null)
					return result("error", true, "No such user");
				a.points += number(p.get("points"));
				if (AppConfig.dailyRewardTag.equals(p.get("type")))
					a.dailyRewardTime = System.currentTimeMillis();
				return result("points", a.points, "Points added");
			case "/api/spin_update.php":
				a = byId(p.get("userid"));
				if (a == null)
					return result("error", true, "No such user");
				a.spinAvailability = number(p.get("spinAvailability"));
				a.spinsCount = number(p.get("spinsCount"));
				return result("error", false, "Spin updated");
			case "/api/invite.php":
				return invite(p);
			case "/rec_redeem.php":
				a = null;
				for (Account other : accounts)
					if (other.username.equals(p.get("username")))
						a = other;
				if (a == null)
					return result("error", true, "No such user");
				int points = number(p.get("points"));
				if (points > a.points)
					return result("error", true, "Not enough points");
				a.points -= points;
				redeems.add(p);
				return result("error", false, "Redeem request received");
			default:
				return null;
		}
	}

	private static JsonObject withCode(int code, String message) {
		JsonObject r = result("error", true, message);
		r.addProperty("error_code", code);
		return r;
	}

	private static Account byId(String id) {
		for (Account a : accounts)
			if (String.valueOf(a.id).equals(id))
				return a;
		return null;
	}

	private static Account authorized(Map<String, String> p) {
		Account a = byId(p.get("accountId"));
		return a != null && a.token != null && a.token.equals(p.get("accessToken")) ? a : null;
	}

	private static JsonObject account(Account a) {
		JsonObject o = new JsonObject();
		o.addProperty("fullname", a.fullname);
		o.addProperty("username", a.username);
		o.addProperty("email", a.email);
		o.addProperty("ip_addr", a.ip);
		o.addProperty("state", a.state);
		o.addProperty("spin_availability", a.spinAvailability);
		o.addProperty("spins_count", a.spinsCount);
		o.addProperty("points", a.points);
		o.addProperty("daily_reward_time", a.dailyRewardTime);
		o.addProperty("current_time", System.currentTimeMillis());
		JsonArray list = new JsonArray();
		list.add(o);
		JsonObject r = result("error", false, null);
		r.addProperty("accountId", a.id);
		r.addProperty("accessToken", a.token);
		r.add("account", list);
		return r;
	}

	// client_id alone: the account's code, made once; with invite_code: a claim, one an account.
	private static JsonObject invite(Map<String, String> p) {
		Account a = byId(p.get("client_id"));
		if (a == null)
			return result("success", 0, "No such user");
		if (!p.containsKey("invite_code")) {
			if (a.code == null)
				a.code = newCode();
			JsonObject code = new JsonObject();
			code.addProperty("Code", a.code);
			JsonArray list = new JsonArray();
			list.add(code);
			JsonObject r = result("success", 1, null);
			r.add("myresult", list);
			return r;
		}
		String code = p.get("invite_code").trim();
		if (a.claimed)
			return result("success", 0, "You have already claimed a code");
		if (code.equalsIgnoreCase(a.code))
			return result("success", 0, "You can't use your own code");
		for (Account owner : accounts) {
			if (code.equalsIgnoreCase(owner.code)) {
				a.claimed = true;
				a.points += INVITE_POINTS;
				return result("success", 1, "Code accepted, " + INVITE_POINTS + " points added");
			}
		}
		return result("success", 0, "Invalid code");
	}

	private static String newCode() {
		while (true) {
			// Six uppercase hex digits, drawn again until no account holds the same code.
			String code = String.format("%06X", random.nextInt(0x1000000));
			boolean used = false;
			for (Account a : accounts)
				used |= code.equals(a.code);
			if (!used)
				return code;
		}
	}

	// Rubicko at https://offers.example/api/main.php (and http).

	private static JsonObject rubicko(Map<String, String> p) {
		JsonObject catalogue = load("rubicko-offers.json");
		String tag = p.getOrDefault("tag", ""), ui = p.get("ui");
		if (Arrays.asList("getSettings", "getOffers", "getSurveys").contains(tag) && (blank(p.get("ak")) || blank(ui)))
			return result("success", 0, "Invalid app key or user");
		JsonObject r = result("success", 1, null);
		switch (tag) {
			case "getSettings":
				r.add("tag_cr_key", catalogue.get("tag_cr_key"));
				r.add("tag_cv_key", catalogue.get("tag_cv_key"));
				r.addProperty("tag_my_key_key", "mk-" + p.get("ak"));
				r.addProperty("tag_ar_ob_key", CREDITS_URL);
				return r;
			case "getOffers":
				int count = 0;
				for (String list : new String[] {"cproffers", "cpioffers"}) {
					JsonArray offers = new JsonArray();
					for (JsonElement e : catalogue.getAsJsonArray(list)) {
						JsonObject offer = e.getAsJsonObject().deepCopy();
						String done = rubickoDone.get(ui + " " + offer.get("offer_id").getAsString());
						offer.addProperty("is_cpi_done", done != null);
						if (done != null)
							offer.addProperty("cpi_timestamp", done);
						offers.add(offer);
						count++;
					}
					r.add(list, offers);
				}
				if (count == 0)
					r.addProperty("message", "No offers available right now");
				return r;
			case "getSurveys":
				r.add("su", catalogue.getAsJsonArray("su"));
				if (catalogue.getAsJsonArray("su").size() == 0)
					r.addProperty("message", "No surveys available right now");
				return r;
			case "getClickId":
				if (rubickoOffer(catalogue, p.get("oid")) == null) {
					r = result("success", 0, "Unknown offer");
					r.addProperty("id", "");
					return r;
				}
				// The ids run c1, c2 and so on. The map never shrinks, so each id is unique.
				String id = "c" + (rubickoClicks.size() + 1);
				rubickoClicks.put(id, new String[] {ui, p.get("oid")});
				r.addProperty("id", id);
				return r;
			case "updateCredits":
				String[] click = rubickoClicks.get(p.get("id"));
				if (click == null || !click[1].equals(p.get("offer_id")))
					return result("success", "1", "Unknown click");
				if (rubickoDone.containsKey(click[0] + " " + click[1]))
					return result("success", "1", "Already credited");
				rubickoDone.put(click[0] + " " + click[1], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
				return result("success", "0", "Credits added");
			default:
				return result("success", 0, "Unknown request");
		}
	}

	private static JsonObject rubickoOffer(JsonObject catalogue, String offerId) {
		for (String list : new String[] {"cproffers", "cpioffers"})
			for (JsonElement e : catalogue.getAsJsonArray(list))
				if (e.getAsJsonObject().get("offer_id").getAsString().equals(offerId))
					return e.getAsJsonObject();
		return null;
	}

	// Kiwi Wall at https://www.sdk-host.example.

	private static void kiwi(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		JsonObject catalogue = load("kiwi-offers.json");
		if (path.equals("/ajax-get-wall")) {
			if (blank(p.get("hash")) || blank(p.get("sub_id"))) {
				send(ex, 403, "application/json", result("message", "Invalid api key or user", null).toString());
				return;
			}
			int page = p.containsKey("page") ? number(p.get("page")) : 1;
			JsonArray all = catalogue.getAsJsonArray("offers"), data = new JsonArray();
			// With a page size of 4, page 2 covers indices 4 to 7. A page past the end gives an
			// empty data array.
			for (int i = (page - 1) * KIWI_PAGE_SIZE; i < Math.min(all.size(), page * KIWI_PAGE_SIZE); i++) {
				JsonObject offer = all.get(i).getAsJsonObject().deepCopy();
				offer.addProperty("clicked", kiwiClicks.contains(p.get("sub_id") + " " + offer.get("id").getAsString()));
				data.add(offer);
			}
			JsonObject offers = new JsonObject();
			offers.addProperty("current_page", page);
			offers.add("data", data);
			offers.addProperty("next_page_url", page * KIWI_PAGE_SIZE < all.size() ? "https://www.sdk-host.example/ajax-get-wall?page=" + (page + 1) : null);
			JsonObject r = new JsonObject();
			r.add("currency", catalogue.get("currency"));
			r.add("offers", offers);
			json(ex, r);
		} else if (path.startsWith("/offer/")) {
			// the offer's link: /offer/{id}/{api key}/{user id}
			String[] parts = path.split("/");
			if (parts.length < 5) {
				send(ex, 404, "text/plain", "Not found");
				return;
			}
			kiwiClicks.add(parts[4] + " " + parts[2]);
			page(ex, "Offer " + parts[2], "Complete the offer to earn your reward.");
		} else if (path.startsWith("/wall-terms-and-conditions/")) {
			page(ex, "Terms and conditions", "Rewards are credited once the advertiser confirms the offer.");
		} else if (path.startsWith("/wall-privacy-policy/")) {
			page(ex, "Privacy policy", "The wall keeps your user id and the offers you clicked.");
		} else if (path.startsWith("/wall-support/")) {
			page(ex, "Support", "Write to support with your user id and the offer name.");
		} else {
			send(ex, 404, "text/plain", "Not found");
		}
	}

	private static void page(HttpExchange ex, String title, String text) throws IOException {
		send(ex, 200, "text/html", "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
	}

	// Belvovik ads at https://sdk.cash.

	private static void belvovik(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		if (path.startsWith("/track/")) {
			belvovikShown.add(path.substring(7));
			json(ex, result("tracked", belvovikShown.size(), null));
			return;
		}
		String request = p.getOrDefault("path", "");
		if (!path.equals("/") || !request.startsWith("rewarded/") || blank(request.substring(9))) {
			send(ex, 404, "application/json", result("error", "Unknown request", null).toString());
			return;
		}
		JsonArray ads = load("belvovik-ads.json").getAsJsonArray("ads");
		if (ads.size() == 0) {
			json(ex, result("error", "No ad available", null));
			return;
		}
		// the ads in turn, one a load
		JsonObject ad = ads.get(belvovikLoads++ % ads.size()).getAsJsonObject().deepCopy();
		ad.addProperty("trackingUrl", "https://sdk.cash/track/" + ad.get("id").getAsString());
		JsonObject r = new JsonObject();
		r.add("ad", ad);
		json(ex, r);
	}
}
