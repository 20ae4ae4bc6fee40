// Stand-in for the SNS sites that 007 calls (Facebook: graph.facebook.com and the m.facebook.com
// dialog; Twitter: api.twitter.com; Me2day: me2day.net), which cannot be had here: started in-process
// by the tests, on loopback only. The code's URLs stay as they are: the test JVM's hosts file
// (jdk.net.hosts.file in surefire's argLine) names those hosts 127.0.0.1, and the ProxySelector that
// start() installs sends their connections to this stand-in's SOCKS port, which hands a connection
// for port 443 to its HTTPS server and any other to its HTTP server. HTTPS uses the JVM's key store
// (javax.net.ssl.keyStore): a self-signed certificate that the build makes and only the test JVM trusts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONValue;

/**
 * Each site keeps its users (id, name, friends) and the posts they are sent, and issues the tokens
 * of its own sign-in for the application it knows ({@link #launchingSns()}): Facebook's access token
 * from its OAuth dialog, Twitter's OAuth 1.0a request token, verifier and access token (requests
 * signed with HMAC-SHA1), Me2day's auth url token and full auth token. The pages of a sign-in act for
 * the user that the player's browser is signed in as ({@link #signIn}). A call with a token the site
 * did not issue is refused as the site does.
 */
public final class SnsSiteStandIn {
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER = "twitter";
	public static final String ME2DAY = "me2day";
	private static final List<String> HOSTS = Arrays.asList("graph.facebook.com", "m.facebook.com", "api.twitter.com", "me2day.net");

	/** The applications the sites know: consumer key, consumer secret and redirection URL for each site. */
	private static final Map<String, String[]> APPS = new LinkedHashMap<String, String[]>();
	static {
		APPS.put(FACEBOOK, new String[] {"standin-facebook-app", "standin-facebook-secret", "https://www.facebook.com/connect/login_success.html"});
		APPS.put(TWITTER, new String[] {"standin-twitter-consumer", "standin-twitter-secret", "hspexample://twitter-callback"});
		APPS.put(ME2DAY, new String[] {"standin-me2day-akey", null, null});
	}

	private static final class User {
		final String id;
		final String name;
		final Set<String> friends = new LinkedHashSet<String>();
		final List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();

		User(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** A token a site issued, with what it stands for. */
	private static final class Grant {
		final String site;
		final String kind;
		final String secret = newToken();
		String userId;
		String callback;
		String verifier;

		Grant(String site, String kind, String userId) {
			this.site = site;
			this.kind = kind;
			this.userId = userId;
		}
	}

	private final Map<String, Map<String, User>> users = new HashMap<String, Map<String, User>>();
	private final Map<String, String> browserUser = new HashMap<String, String>();
	private final Map<String, Grant> grants = new HashMap<String, Grant>();
	private int postCount = 0;

	private HttpsServer https;
	private HttpServer http;
	private ServerSocket socks;

	/** The launching answer's sns section: each site's application as the sites know it. */
	public static Map<String, Object> launchingSns() {
		Map<String, Object> sns = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String[]> app : APPS.entrySet()) {
			Map<String, Object> keys = new LinkedHashMap<String, Object>();
			keys.put("consumerKey", app.getValue()[0]);
			if (app.getValue()[1] != null) {
				keys.put("consumerSecret", app.getValue()[1]);
				keys.put("redirectionUrl", app.getValue()[2]);
			}
			sns.put(app.getKey(), keys);
		}
		return sns;
	}

	public synchronized void start() throws IOException, GeneralSecurityException {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		};
		https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		https.createContext("/", handler);
		https.start();
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/", handler);
		http.start();
		socks = new ServerSocket(0, 50, loopback);
		daemon(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket client = socks.accept();
						daemon(new Runnable() {
							@Override
							public void run() {
								tunnel(client);
							}
						});
					}
				} catch (IOException closed) {
					// no more connections
				}
			}
		});

		final Proxy proxy = new Proxy(Proxy.Type.SOCKS, socks.getLocalSocketAddress());
		final ProxySelector previous = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return HOSTS.contains(uri.getHost()) ? Collections.singletonList(proxy) : previous.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				if (!HOSTS.contains(uri.getHost())) {
					previous.connectFailed(uri, address, e);
				}
			}
		});
	}

	public synchronized void addUser(String site, String id, String name) {
		users(site).put(id, new User(id, name));
	}

	/** {@code friendId} becomes a friend of {@code id} (on Twitter: one that {@code id} follows). */
	public synchronized void addFriend(String site, String id, String friendId) {
		users(site).get(id).friends.add(friendId);
	}

	/** The player's browser is signed in to the site as this user: the sign-in pages act for them. */
	public synchronized void signIn(String site, String id) {
		browserUser.put(site, id);
	}

	/** The posts the user made, oldest first: "id", "text", and "photo" (the image's bytes) where one came. */
	public synchronized List<Map<String, Object>> getPosts(String site, String id) {
		return new ArrayList<Map<String, Object>>(users(site).get(id).posts);
	}

	private Map<String, User> users(String site) {
		Map<String, User> siteUsers = users.get(site);
		if (siteUsers == null) {
			siteUsers = new LinkedHashMap<String, User>();
			users.put(site, siteUsers);
		}
		return siteUsers;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private String issue(Grant grant) {
		String token = newToken();
		grants.put(token, grant);
		return token;
	}

	/** The grant of that token when this site issued it as that kind, else null. */
	private Grant grant(String token, String site, String kind) {
		Grant grant = token == null ? null : grants.get(token);
		return (grant != null && grant.site.equals(site) && grant.kind.equals(kind)) ? grant : null;
	}

	// --- the sites -------------------------------------------------------------------------------

	/** A request as the site reads it: query and form parameters (signed by OAuth), multipart parts, OAuth header. */
	private static final class Request {
		final String method;
		final String host;
		final String path;
		final Map<String, String> params = new TreeMap<String, String>();
		final Map<String, byte[]> parts = new HashMap<String, byte[]>();
		final Map<String, String> oauth = new HashMap<String, String>();

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			path = exchange.getRequestURI().getRawPath();
			form(exchange.getRequestURI().getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, StandardCharsets.UTF_8));
			} else if (type.startsWith("multipart/form-data")) {
				multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
			}
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			if (authorization != null && authorization.startsWith("OAuth ")) {
				Matcher pair = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
				while (pair.find()) {
					oauth.put(pair.group(1), URLDecoder.decode(pair.group(2), StandardCharsets.UTF_8));
				}
			}
		}

		private void form(String encoded) {
			for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}

		private void multipart(String body, String boundary) {
			for (String part : body.split(Pattern.quote("--" + boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
				if (headEnd > 0 && name.find() && name.start() < headEnd) {
					parts.put(name.group(1), part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
				}
			}
		}

		/** A parameter, or else a multipart text part, by name. */
		String get(String name) {
			byte[] part = parts.get(name);
			return params.containsKey(name) ? params.get(name) : part == null ? null : new String(part, StandardCharsets.UTF_8);
		}
	}

	private static final class Answer {
		final int status;
		final String type;
		final String body;
		final String location;

		Answer(int status, String type, String body, String location) {
			this.status = status;
			this.type = type;
			this.body = body;
			this.location = location;
		}
	}

	private static Answer json(int status, Object json) {
		return new Answer(status, "application/json; charset=utf-8", JSONValue.toJSONString(json), null);
	}

	private static Answer page(int status, String html) {
		return new Answer(status, "text/html; charset=utf-8", html, null);
	}

	private static Answer redirect(String location) {
		return new Answer(302, "text/html; charset=utf-8", "", location);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private void serve(HttpExchange exchange) throws IOException {
		Answer answer;
		try {
			Request request = new Request(exchange);
			synchronized (this) {
				if (request.host.endsWith("facebook.com")) {
					answer = request.host.startsWith("m.") ? facebookDialog(request) : facebookGraph(request);
				} else if (request.host.equals("api.twitter.com")) {
					answer = twitter(request);
				} else {
					answer = me2day(request);
				}
			}
		} catch (RuntimeException e) {
			answer = page(500, String.valueOf(e));
		}
		byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer.type);
		if (answer.location != null) {
			exchange.getResponseHeaders().set("Location", answer.location);
		}
		exchange.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Map<String, Object> store(User user, String text, byte[] photo) {
		Map<String, Object> post = map("id", user.id + "_" + (++postCount), "text", text);
		if (photo != null) {
			post.put("photo", photo);
		}
		user.posts.add(post);
		return post;
	}

	/** The OAuth dialog in the player's browser: a token for the signed-in user, handed to the application's redirect URI. */
	private Answer facebookDialog(Request request) {
		String[] app = APPS.get(FACEBOOK);
		if (!request.path.equals("/dialog/oauth") || !app[0].equals(request.get("client_id"))) {
			return page(400, "<html><body>Invalid App ID</body></html>");
		} else if (!app[2].equals(request.get("redirect_uri"))) {
			return page(400, "<html><body>URL Blocked: the redirect URI is not one of the app's</body></html>");
		} else if (browserUser.get(FACEBOOK) == null) {
			return page(401, "<html><body>Log in to Facebook</body></html>");
		}
		// The requested scope is ignored, and no page asks the user to grant anything. The token
		// comes back at once and works for every graph call served here, unlike Facebook, whose
		// token reaches only the permissions the user granted.
		String token = issue(new Grant(FACEBOOK, "access", browserUser.get(FACEBOOK)));
		// expires_in is a fixed figure here, and the token never lapses because grant() checks no
		// time. On Facebook, by contrast, an access token stops working once that many seconds
		// have passed.
		return redirect(request.get("redirect_uri") + "#access_token=" + token + "&expires_in=5183999");
	}

	private Answer facebookGraph(Request request) {
		Grant grant = grant(request.get("access_token"), FACEBOOK, "access");
		if (grant == null) {
			return json(400, map("error", map("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190)));
		}
		User me = users(FACEBOOK).get(grant.userId);
		String[] path = request.path.substring(1).split("/");
		User user = path[0].equals("me") ? me : users(FACEBOOK).get(path[0]);
		boolean get = request.method.equals("GET");
		if (user != null && get && path.length == 1) {
			return json(200, facebookFields(user, request.get("fields")));
		} else if (user != null && get && path.length == 2 && path[1].equals("friends")) {
			List<Object> data = new ArrayList<Object>();
			for (String id : friendsPage(user, request, "limit", 25)) {
				data.add(facebookFields(users(FACEBOOK).get(id), request.get("fields")));
			}
			return json(200, map("data", data));
		} else if (user == me && !get && path.length == 2 && path[1].equals("feed")) {
			Map<String, Object> post = store(me, request.get("message"), null);
			for (String key : new String[] {"picture", "name", "link", "caption", "description"}) {
				post.put(key, request.get(key));
			}
			return json(200, map("id", post.get("id")));
		} else if (user == me && !get && path.length == 2 && path[1].equals("photos")) {
			if (request.parts.get("source") == null) {
				return json(400, map("error", map("message", "(#324) Requires upload file", "type", "OAuthException", "code", 324)));
			}
			Map<String, Object> post = store(me, request.get("message"), request.parts.get("source"));
			return json(200, map("id", String.valueOf(postCount), "post_id", post.get("id")));
		}
		return json(400, map("error", map("message", "Unsupported " + request.method + " request.", "type", "GraphMethodException", "code", 100)));
	}

	private static Map<String, Object> facebookFields(User user, String fields) {
		Map<String, Object> answer = map("id", user.id);
		for (String field : (fields == null ? "id,name" : fields).split(",")) {
			if (field.equals("name")) {
				answer.put("name", user.name);
			} else if (field.equals("picture")) {
				// Every user comes back as a silhouette with a URL built from the id. Facebook
				// instead gives is_silhouette false and the image's real address for a user who
				// has set a profile picture.
				answer.put("picture", map("data", map("url", "https://graph.facebook.com/" + user.id + "/picture", "is_silhouette", true)));
			}
		}
		return answer;
	}

	private static int number(String value, int otherwise) {
		return value == null ? otherwise : Integer.parseInt(value);
	}

	/** The user's friends from the call's offset, as many as its {@code countName} asks (else {@code byDefault}). */
	private static List<String> friendsPage(User user, Request request, String countName, int byDefault) {
		List<String> ids = new ArrayList<String>(user.friends);
		int offset = Math.min(ids.size(), number(request.get("offset"), 0));
		return ids.subList(offset, Math.min(ids.size(), offset + number(request.get(countName), byDefault)));
	}

	private static Map<String, Object> twitterErrors(int code, String message) {
		return map("errors", Collections.singletonList(map("code", code, "message", message)));
	}

	private static Map<String, Object> twitterUser(User user) {
		return map("id", Long.parseLong(user.id), "id_str", user.id, "name", user.name, "screen_name", user.name.toLowerCase().replaceAll("\\W", ""));
	}

	/**
	 * OAuth 1.0a: every call is signed (HMAC-SHA1) with the consumer's secret and the secret of the token
	 * it names; the authorize page is the player's browser, which gives the verifier for the signed-in user.
	 */
	private Answer twitter(Request request) {
		String[] app = APPS.get(TWITTER);
		if (request.path.equals("/oauth/authorize")) {
			Grant requestToken = grant(request.get("oauth_token"), TWITTER, "request");
			if (requestToken == null || browserUser.get(TWITTER) == null) {
				return page(401, "<html><body>This page is no longer valid.</body></html>");
			}
			// The verifier is made at once for the signed-in user, unlike Twitter, whose authorize
			// page first asks the user to allow the application.
			requestToken.userId = browserUser.get(TWITTER);
			requestToken.verifier = newToken();
			if (requestToken.callback.equals("oob")) {
				return page(200, "<html><body><div id=\"oauth_pin\">Enter this PIN in the app: <code>" + requestToken.verifier + "</code></div></body></html>");
			}
			return redirect(requestToken.callback + (requestToken.callback.contains("?") ? "&" : "?") + "oauth_token="
					+ request.get("oauth_token") + "&oauth_verifier=" + requestToken.verifier);
		}
		String token = request.oauth.get("oauth_token");
		Grant grant = token == null ? null : grants.get(token);
		if (token != null && (grant == null || !grant.site.equals(TWITTER))) {
			return json(401, twitterErrors(89, "Invalid or expired token."));
		} else if (!app[0].equals(request.oauth.get("oauth_consumer_key")) || !signed(request, app[1], grant == null ? "" : grant.secret)) {
			return json(401, twitterErrors(32, "Could not authenticate you."));
		} else if (request.path.equals("/oauth/request_token")) {
			Grant requestToken = new Grant(TWITTER, "request", null);
			requestToken.callback = String.valueOf(request.oauth.get("oauth_callback"));
			return page(200, "oauth_token=" + issue(requestToken) + "&oauth_token_secret=" + requestToken.secret + "&oauth_callback_confirmed=true");
		} else if (request.path.equals("/oauth/access_token")) {
			if (grant == null || !grant.kind.equals("request") || grant.verifier == null || !grant.verifier.equals(request.oauth.get("oauth_verifier"))) {
				return page(401, "Invalid request token.");
			}
			grants.remove(token);
			Grant access = new Grant(TWITTER, "access", grant.userId);
			return page(200, "oauth_token=" + issue(access) + "&oauth_token_secret=" + access.secret + "&user_id=" + grant.userId
					+ "&screen_name=" + twitterUser(users(TWITTER).get(grant.userId)).get("screen_name"));
		} else if (grant == null || !grant.kind.equals("access")) {
			return json(401, twitterErrors(89, "Invalid or expired token."));
		}
		User me = users(TWITTER).get(grant.userId);
		String call = request.method + " " + request.path.replaceFirst("^/1\\.1/", "");
		if (call.equals("GET account/verify_credentials.json")) {
			return json(200, twitterUser(me));
		} else if (call.equals("POST statuses/update.json") || call.equals("POST statuses/update_with_media.json")) {
			byte[] media = request.parts.get("media[]");
			if (request.get("status") == null || (call.endsWith("media.json") && media == null)) {
				return json(403, twitterErrors(170, "Missing required parameter."));
			}
			Map<String, Object> post = store(me, request.get("status"), media);
			String id = String.valueOf(postCount);
			return json(200, map("id", Long.parseLong(id), "id_str", id, "text", post.get("text"), "user", twitterUser(me)));
		} else if (call.equals("GET friends/ids.json")) {
			User user = request.get("user_id") == null ? me : users(TWITTER).get(request.get("user_id"));
			List<Object> ids = new ArrayList<Object>();
			for (String id : user == null ? Collections.<String>emptySet() : user.friends) {
				ids.add(Long.parseLong(id));
			}
			// All friends come in one answer with both cursors 0, and cursor, count and
			// screen_name are ignored. Twitter instead splits a long list into pages by cursor and
			// also takes a user by screen_name.
			return user == null ? json(404, twitterErrors(34, "Sorry, that page does not exist."))
					: json(200, map("ids", ids, "next_cursor", 0, "previous_cursor", 0));
		} else if (call.equals("GET users/show.json") || call.equals("GET users/lookup.json")) {
			List<Object> found = new ArrayList<Object>();
			// Only user_id is read here, though Twitter also takes screen_name. A call by screen
			// name alone therefore looks up the string null, finds no one and gets the 404.
			for (String id : String.valueOf(request.get("user_id")).split(",")) {
				if (users(TWITTER).containsKey(id)) {
					found.add(twitterUser(users(TWITTER).get(id)));
				}
			}
			if (found.isEmpty()) {
				return json(404, call.contains("show") ? twitterErrors(50, "User not found.") : twitterErrors(17, "No user matches for specified terms."));
			}
			return json(200, call.contains("show") ? found.get(0) : found);
		}
		return json(404, twitterErrors(34, "Sorry, that page does not exist."));
	}

	/** Whether oauth_signature is the HMAC-SHA1 of the request's signature base string (RFC 5849 3.4). */
	private static boolean signed(Request request, String consumerSecret, String tokenSecret) {
		Map<String, String> all = new HashMap<String, String>(request.params);
		all.putAll(request.oauth);
		all.remove("oauth_signature");
		all.remove("realm");
		TreeMap<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, String> param : all.entrySet()) {
			params.put(encode(param.getKey()), encode(param.getValue()));
		}
		StringBuilder normalized = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			normalized.append(normalized.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
		}
		String base = request.method + "&" + encode("https://" + request.host + request.path) + "&" + encode(normalized.toString());
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String signature = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
			// The timestamp and nonce only enter the signature here, unlike Twitter, which also
			// refuses a call whose oauth_timestamp is far from its own clock.
			return signature.equals(request.oauth.get("oauth_signature"));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	private static Map<String, Object> me2dayPerson(User user) {
		return map("id", user.id, "nickname", user.name, "face", "http://me2day.net/images/user/" + user.id + "/profile.png");
	}

	private static Map<String, Object> me2dayError(int code, String message) {
		return map("code", code, "message", message);
	}

	/**
	 * The application key (akey) goes with every call; a sign-in token from get_auth_url is accepted on the
	 * player's browser (start_auth, for the signed-in user) and then traded for the user's full auth token,
	 * which API calls give with the user id.
	 */
	private Answer me2day(Request request) {
		String method = request.path.replaceFirst("^/api/", "").replaceFirst("\\.json$", "");
		Grant signIn = grant(request.get("token"), ME2DAY, "signIn");
		if (method.equals("start_auth")) {
			if (signIn == null || browserUser.get(ME2DAY) == null) {
				return page(401, "<html><body>Invalid token</body></html>");
			}
			signIn.userId = browserUser.get(ME2DAY);
			return redirect("http://me2day.net/api/auth_by_user_id_complete_" + request.get("token"));
		} else if (method.startsWith("auth_by_user_id_complete_")) {
			Grant done = grant(method.substring("auth_by_user_id_complete_".length()), ME2DAY, "signIn");
			return page(200, "<html><head>\n<meta name=\"X-ME2API-AUTH-RESULT\" content=\"" + (done != null && done.userId != null ? "accepted" : "rejected")
					+ "\" />\n</head><body>me2day</body></html>");
		} else if (!APPS.get(ME2DAY)[0].equals(request.get("akey"))) {
			return json(401, me2dayError(1004, "Invalid application key"));
		} else if (method.equals("get_auth_url")) {
			String token = issue(new Grant(ME2DAY, "signIn", null));
			return json(200, map("url", "http://me2day.net/api/start_auth?token=" + token, "token", token));
		} else if (method.equals("get_full_auth_token")) {
			if (signIn == null || signIn.userId == null) {
				return json(401, me2dayError(1001, "Authentication failed"));
			}
			grants.remove(request.get("token"));
			return json(200, map("user_id", signIn.userId, "auth_token", issue(new Grant(ME2DAY, "full", signIn.userId))));
		}
		Grant full = grant(request.get("auth_token"), ME2DAY, "full");
		if (full == null || !full.userId.equals(request.get("user_id"))) {
			return json(401, me2dayError(1001, "Authentication failed"));
		}
		User me = users(ME2DAY).get(full.userId);
		if (method.equals("create_post") && request.get("body") != null) {
			Map<String, Object> post = store(me, request.get("body"), null);
			return json(200, map("post_id", post.get("id"), "body", post.get("text"), "author", me2dayPerson(me)));
		} else if (method.equals("get_person") && users(ME2DAY).containsKey(request.get("id"))) {
			return json(200, me2dayPerson(users(ME2DAY).get(request.get("id"))));
		} else if (method.equals("get_friends")) {
			List<Object> friends = new ArrayList<Object>();
			for (String id : friendsPage(me, request, "count", 20)) {
				friends.add(me2dayPerson(users(ME2DAY).get(id)));
			}
			return json(200, map("friends", friends));
		}
		return json(404, me2dayError(404, "Not found"));
	}

	// --- the way in ------------------------------------------------------------------------------

	/** SOCKS 5 without authentication (RFC 1928): port 443 asked goes to the HTTPS server, any other to the HTTP one. */
	private void tunnel(final Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			in.readUnsignedByte(); // version
			in.readFully(new byte[in.readUnsignedByte()]); // the methods offered
			// No-authentication is chosen whatever methods the client offered, and the version
			// byte is not checked. Under RFC 1928, a server answers that no method is acceptable
			// when no-authentication was not offered.
			out.write(new byte[] {5, 0});
			byte[] head = new byte[4]; // version, command (connect), reserved, address type
			in.readFully(head);
			// The requested address is read and dropped, and the command is not checked, so any
			// request becomes a connect to the local server its port picks. For example, 443 goes
			// to HTTPS and 80 to HTTP.
			in.readFully(new byte[head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte()]);
			int port = in.readUnsignedShort();
			final Socket server = new Socket(Proxy.NO_PROXY);
			server.connect(port == 443 ? https.getAddress() : http.getAddress());
			out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
			out.flush();
			daemon(new Runnable() {
				@Override
				public void run() {
					pipe(server, client);
				}
			});
			pipe(client, server);
		} catch (IOException e) {
			close(client);
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int read; (read = in.read(buffer)) != -1;) {
				out.write(buffer, 0, read);
				out.flush();
			}
		} catch (IOException closed) {
			// the other side closed
		}
		close(from);
		close(to);
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "SnsSiteStandIn");
		thread.setDaemon(true);
		thread.start();
	}
}
