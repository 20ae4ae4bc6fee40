// Stand-in for the game's servers (launching, LightHouse websocket, MRS), which cannot be had here:
// started in-process by the example run and the tests, on loopback only. Ports come from the
// system properties hsp.standin.httpPort / wsPort / mrsPort (0, the default, takes any free port);
// the member number given at login from hsp.standin.memberNo.
package standin;

import XDR.IMessage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.simple.JSONValue;

/**
 * One binary websocket frame, or one MRS frame (int length, then bytes), is one XDR message. A
 * request "ReqFoo" (message id at offset 0, transaction id at offset 16) is answered by "AnsFoo"
 * with that transaction id, status 0, the fields it shares by name with the request, a member
 * number, a token and the server time where the answer has them empty; or by the answer set for that id beforehand.
 */
public final class GameServerStandIn {
	private static final String XDR_PACKAGE = "com/ixrorio/hsp/xdr";
	private static final String LOOPBACK = "127.0.0.1";

	private final long memberNo = Long.getLong("hsp.standin.memberNo", 100000001L);
	private final Map<Integer, Class<?>> requestClasses = new HashMap<Integer, Class<?>>();
	private final Map<Integer, IMessage> presetAnswers = new HashMap<Integer, IMessage>();
	private final List<IMessage> arrived = Collections.synchronizedList(new ArrayList<IMessage>());
	private final List<String> httpArrived = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, Object> launching = new LinkedHashMap<String, Object>();

	private HttpServer http;
	private WebSocketServer ws;
	private ServerSocket mrs;

	public synchronized void start() throws Exception {
		scanRequestClasses();
		InetAddress loopback = InetAddress.getByName(LOOPBACK);

		http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("hsp.standin.httpPort", 0)), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerHttp(exchange);
			}
		});
		http.start();

		final CountDownLatch wsStarted = new CountDownLatch(1);
		ws = new WebSocketServer(new InetSocketAddress(loopback, Integer.getInteger("hsp.standin.wsPort", 0))) {
			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
			}

			@Override
			public void onMessage(WebSocket conn, ByteBuffer message) {
				byte[] request = new byte[message.remaining()];
				message.get(request);
				byte[] answer = answer(request);
				if (answer != null) {
					conn.send(answer);
				} else {
					// the client's text error form: [type, {reqUri, trId, status}, body]
					conn.send("[\"error\",{\"reqUri\":\"\",\"trId\":" + getLong(request, 16) + ",\"status\":404},{}]");
				}
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
				ex.printStackTrace();
			}

			@Override
			public void onStart() {
				wsStarted.countDown();
			}
		};
		ws.setReuseAddr(true);
		// Java-WebSocket's selector can drop the write interest set for an answer queued while it ends
		// an earlier write (about 1 in 1000 paired requests lost its answer); pings every 2 s ask for the write again.
		// Sent here, not by its lost-connection timer, which also closed (1006) a connection whose pong came
		// late while the test JVM paused: the SDK then went online again, or lost the answer under way.
		ws.setConnectionLostTimeout(0);
		ws.start();
		daemon(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(2000);
						for (WebSocket conn : ws.getConnections()) {
							conn.sendPing();
						}
					} catch (Exception closedMeanwhile) {
						// the next round pings the ones still open
					}
				}
			}
		});
		if (!wsStarted.await(10, TimeUnit.SECONDS)) {
			throw new IOException("websocket stand-in did not start");
		}

		mrs = new ServerSocket(Integer.getInteger("hsp.standin.mrsPort", 0), 50, loopback);
		daemon(new Runnable() {
			@Override
			public void run() {
				acceptMrs();
			}
		});

		buildLaunchingAnswer();
	}

	/** The launching address to configure in the SDK (a zone's address). */
	public String getLaunchingUrl() {
		return "http://" + LOOPBACK + ":" + http.getAddress().getPort() + "/hsp/lnc/";
	}

	public String getHttpUrl() {
		return "http://" + LOOPBACK + ":" + http.getAddress().getPort();
	}

	public String getWebSocketUrl() {
		return "ws://" + LOOPBACK + ":" + ws.getPort() + "/";
	}

	public String getMrsAddress() {
		return LOOPBACK + ":" + mrs.getLocalPort();
	}

	public long getMemberNo() {
		return memberNo;
	}

	/** The launching answer; a run may change its entries before the SDK asks. */
	public Map<String, Object> getLaunchingAnswer() {
		return launching;
	}

	/** Answers every later request with this message id by {@code answer} (its header gets the request's transaction id). */
	public void setAnswer(int msgId, IMessage answer) {
		synchronized (presetAnswers) {
			presetAnswers.put(msgId, answer);
		}
	}

	public void clearAnswers() {
		synchronized (presetAnswers) {
			presetAnswers.clear();
		}
	}

	/** Sends {@code message} unasked to every client connected over the websocket, as the server pushes an event. */
	public void push(IMessage message) throws Exception {
		ws.broadcast(message.Save());
	}

	/** The XDR requests that arrived, oldest first. */
	public List<IMessage> getArrived() {
		synchronized (arrived) {
			return new ArrayList<IMessage>(arrived);
		}
	}

	/** The HTTP requests that arrived (path and query), oldest first. */
	public List<String> getHttpArrived() {
		synchronized (httpArrived) {
			return new ArrayList<String>(httpArrived);
		}
	}

	private void buildLaunchingAnswer() {
		String httpUrl = getHttpUrl();
		Map<String, Object> servers = new LinkedHashMap<String, Object>();
		servers.put("LIGHTHOUSE", getWebSocketUrl());
		for (String name : new String[] {"LOGIN", "SILOS", "NOTICE", "IMAGE", "IMAGE_RESIZE", "PHOTO", "CS", "GAME_PLUS",
				"GAMESVR", "LCS", "STABILITY_BIP", "RTA_BIP", "GAME_INDICATOR_BIP"}) {
			servers.put(name, httpUrl);
		}
		servers.put("MFS", getMrsAddress());
		servers.put("NOMAD", "nomad");

		Map<String, Object> kakao = new LinkedHashMap<String, Object>();
		kakao.put("channelId", "standin-kakao-channel");
		kakao.put("channelSecret", "standin-kakao-secret");
		kakao.put("clientId", "standin-kakao-client");
		Map<String, Object> idpInfo = new LinkedHashMap<String, Object>();
		idpInfo.put("kakao", kakao);

		Map<String, Object> maintenanceInfo = new LinkedHashMap<String, Object>();
		maintenanceInfo.put("maintenances", new ArrayList<Object>());
		Map<String, Object> payment = new LinkedHashMap<String, Object>();
		payment.put("maintenanceInfo", maintenanceInfo);
		payment.put("biLogServerUrl", httpUrl);
		Map<String, Object> cgp = new LinkedHashMap<String, Object>();
		cgp.put("serverUrl", httpUrl);
		cgp.put("was", httpUrl);

		launching.put("state", 0);
		launching.put("stateMessage", "");
		launching.put("serviceDomain", "KAKAOGAME");
		launching.put("currentTime", System.currentTimeMillis());
		launching.put("maxRankingSize", 100);
		launching.put("serverInfos", servers);
		launching.put("idpInfo", idpInfo);
		launching.put("payment", payment);
		launching.put("cgp", cgp);
		launching.put("sns", SnsSiteStandIn.launchingSns()); // the applications the SNS sites' stand-in knows
		launching.put("loginUrl", new LinkedHashMap<String, Object>());
		for (String web : new String[] {"privacyUrl", "termsUrl", "smartTermsUrl", "downloadUrl", "smsCertHelpUrl", "faqUrl",
				"punishInfoUrl", "miniBannerUrl", "webCSUrl", "gameRedirectionUrl", "maintenanceInfoUrl",
				"personalInfoCollectionUrl", "csUrl", "punishReasonUrl"}) {
			launching.put(web, httpUrl + "/" + web);
		}
		launching.put("webUiBase", httpUrl + "/webUiBase/"); // a base the pages' actions are appended to
	}

	private void answerHttp(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		httpArrived.add(query == null ? path : path + "?" + query);
		String body;
		if (path.endsWith("getLaunchingInfos.json")) {
			synchronized (launching) {
				body = JSONValue.toJSONString(launching);
			}
		} else {
			body = "{}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private void acceptMrs() {
		while (!mrs.isClosed()) {
			try {
				final Socket client = mrs.accept();
				daemon(new Runnable() {
					@Override
					public void run() {
						serveMrs(client);
					}
				});
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serveMrs(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			while (true) {
				byte[] request = new byte[in.readInt()];
				in.readFully(request);
				byte[] answer = answer(request);
				if (answer != null) {
					out.writeInt(answer.length);
					out.write(answer);
					out.flush();
				}
			}
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * The answer's bytes, or null when no request class has that message id or it has no answer.
	 */
	byte[] answer(byte[] request) {
		try {
			Class<?> requestClass = requestClasses.get(getInt(request, 0));
			if (requestClass == null) {
				return null;
			}
			IMessage req = (IMessage) requestClass.getDeclaredConstructor().newInstance();
			req.Load(request, 0);
			arrived.add(req);
			long transactionId = getLong(request, 16);

			synchronized (presetAnswers) {
				IMessage preset = presetAnswers.get(req.GetID());
				if (preset != null) {
					setHeader(preset, transactionId, -1);
					return preset.Save();
				}
			}

			Class<?> answerClass = answerClassOf(requestClass);
			if (answerClass == null) {
				return null;
			}
			IMessage ans = (IMessage) answerClass.getDeclaredConstructor().newInstance();
			copySameNamedFields(req, ans);
			giveMemberNoAndToken(ans);
			setHeader(ans, transactionId, 0);
			try {
				return ans.Save();
			} catch (Exception e) {
				// a same-named field of another shape: answer without the copies
				ans = (IMessage) answerClass.getDeclaredConstructor().newInstance();
				giveMemberNoAndToken(ans);
				setHeader(ans, transactionId, 0);
				return ans.Save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Class<?> answerClassOf(Class<?> requestClass) {
		String name = requestClass.getName();
		int dot = name.lastIndexOf('.');
		String simple = "Ans" + name.substring(dot + 1).substring(3);
		String pkg = name.substring(0, dot);
		String[] candidates = {pkg.replace(".request", ".response") + "." + simple, pkg + "." + simple};
		for (String candidate : candidates) {
			try {
				return Class.forName(candidate, false, requestClass.getClassLoader());
			} catch (ClassNotFoundException e) {
				// next
			}
		}
		return null;
	}

	private static void copySameNamedFields(IMessage req, IMessage ans) throws IllegalAccessException {
		for (Field to : ans.getClass().getFields()) {
			if (Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers()) || to.getName().equals("header")) {
				continue;
			}
			try {
				Field from = req.getClass().getField(to.getName());
				if (!Modifier.isStatic(from.getModifiers()) && to.getType().isAssignableFrom(from.getType())) {
					Object value = from.get(req);
					if (value != null) {
						to.set(ans, value);
					}
				}
			} catch (NoSuchFieldException e) {
				// not shared
			}
		}
	}

	/** Empty member numbers, tokens and server times, here and in nested messages, get the stand-in's. */
	private void giveMemberNoAndToken(Object message) throws IllegalAccessException {
		for (Field field : message.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
				continue;
			}
			Object value = field.get(message);
			if (field.getType() == long.class && field.getName().equals("memberNo") && (Long) value == 0L) {
				field.set(message, memberNo);
			} else if (field.getType() == String.class && field.getName().equals("token") && (value == null || "".equals(value))) {
				field.set(message, "standin-token-" + memberNo);
			} else if (field.getType() == String.class && field.getName().equals("serverGMTTime") && (value == null || "".equals(value))) {
				SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
				utc.setTimeZone(TimeZone.getTimeZone("UTC"));
				field.set(message, utc.format(new Date()));
			} else if (IMessage.class.isAssignableFrom(field.getType()) && !field.getName().equals("header")) {
				if (value == null) {
					try {
						value = field.getType().getDeclaredConstructor().newInstance();
						field.set(message, value);
					} catch (ReflectiveOperationException e) {
						continue;
					}
				}
				giveMemberNoAndToken(value);
			}
		}
	}

	/** Sets the answer header's transaction id, and its status unless {@code status} is negative. */
	private static void setHeader(IMessage ans, long transactionId, int status) throws IllegalAccessException {
		try {
			Object header = ans.getClass().getField("header").get(ans);
			header.getClass().getField("transactionId").setLong(header, transactionId);
			if (status >= 0) {
				header.getClass().getField("status").setInt(header, status);
			}
		} catch (NoSuchFieldException e) {
			// an answer without the common header
		}
	}

	/** Finds every request class under com.ixrorio.hsp.xdr, keyed by its message id. */
	private void scanRequestClasses() throws IOException {
		if (!requestClasses.isEmpty()) {
			return;
		}
		ClassLoader loader = GameServerStandIn.class.getClassLoader();
		List<String> names = new ArrayList<String>();
		Enumeration<URL> roots = loader.getResources(XDR_PACKAGE);
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if ("jar".equals(root.getProtocol())) {
				JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String entry = e.nextElement().getName();
					if (entry.startsWith(XDR_PACKAGE) && entry.endsWith(".class")) {
						names.add(entry);
					}
				}
			} else {
				try {
					File dir = new File(root.toURI());
					collect(dir, XDR_PACKAGE, names);
				} catch (java.net.URISyntaxException e) {
					throw new IOException(e);
				}
			}
		}
		for (String entry : names) {
			String simple = entry.substring(entry.lastIndexOf('/') + 1);
			if (!simple.startsWith("Req") || simple.contains("$")) {
				continue;
			}
			try {
				Class<?> cls = Class.forName(entry.substring(0, entry.length() - 6).replace('/', '.'), false, loader);
				if (IMessage.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers())) {
					IMessage message = (IMessage) cls.getDeclaredConstructor().newInstance();
					requestClasses.put(message.GetID(), cls);
				}
			} catch (ReflectiveOperationException | LinkageError e) {
				// not a message class
			}
		}
	}

	private static void collect(File dir, String path, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, path + "/" + file.getName(), names);
			} else if (file.getName().endsWith(".class")) {
				names.add(path + "/" + file.getName());
			}
		}
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "GameServerStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	private static int getInt(byte[] b, int offset) {
		return ByteBuffer.wrap(b, offset, 4).getInt();
	}

	private static long getLong(byte[] b, int offset) {
		return b.length < offset + 8 ? 0 : ByteBuffer.wrap(b, offset, 8).getLong();
	}
}
