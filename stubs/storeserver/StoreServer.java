/*
 * Stand-in for the store's backend server: a small HTTP/1.1 server on 127.0.0.1. A POST on any path
 * is one protocol request, answered by StoreHandlers; a GET serves the catalogue's APK files
 * (/apk/<package>-<versionCode>.apk, built by make-apks.sh), placeholder PNG images
 * (/icon/<name>.png, /shot/<name>.png, /banner/<name>.png) and small HTML pages (/app/<id>.html,
 * /policy), with Range support. It is written on a plain ServerSocket rather than the JDK's
 * HttpServer because that one sends header names as "Content-length" and "Content-range", and the
 * app's thumbnail downloader compares "Content-Length" and "Content-Range" case-sensitively.
 *
 * Start: java -cp <classes> storeserver.StoreServer [port]. The port comes from the argument, else
 * the system property storeserver.port, else 8420; 0 takes a free port. The system properties
 * storeserver.catalogue (default stubs/storeserver/catalogue.txt) and storeserver.apks (default
 * target/store-apks) name the catalogue file and the folder of built APKs.
 */
package storeserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StoreServer {

	public static final int DEFAULT_PORT = 8420;

	/**
	 * Placeholder colours; an image's name picks one.
	 */
	private static final int[] COLOURS = { 0x2A8CE8, 0xE8453C, 0x4CAF50, 0xF5A623, 0xAB47BC, 0x26A69A, 0xFF7043, 0x5C6BC0 };

	private final ServerSocket serverSocket;
	private final File apkDir;
	private final StoreHandlers handlers;
	private final ExecutorService pool;

	/**
	 * Takes the catalogue file and the APK folder from the system properties (see the file's head).
	 */
	public StoreServer(int port) throws IOException {
		this(port, new File(System.getProperty("storeserver.catalogue", "stubs/storeserver/catalogue.txt")),
				new File(System.getProperty("storeserver.apks", "target/store-apks")));
	}

	/**
	 * Binds 127.0.0.1:port (0 = a free port) at once; start() begins answering.
	 */
	public StoreServer(int port, File catalogueFile, File apkDir) throws IOException {
		Catalogue catalogue = Catalogue.load(catalogueFile);
		this.apkDir = apkDir;
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		handlers = new StoreHandlers(catalogue, getBaseUrl(), apkDir);
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "storeserver");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * "http://127.0.0.1:<port>/", the base of every URL the server hands out.
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public StoreHandlers getHandlers() {
		return handlers;
	}

	public void start() {
		pool.execute(new Runnable() {
			public void run() {
				acceptLoop();
			}
		});
	}

	/**
	 * Closes the listening socket; connections in progress end with their current request.
	 */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		pool.shutdown();
	}

	/**
	 * Answers on the main thread until the process is ended (the pool's threads are daemons).
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("storeserver.port", DEFAULT_PORT);
		StoreServer server = new StoreServer(port);
		System.out.println("store server stand-in listening on " + server.getBaseUrl());
		server.acceptLoop();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			final Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			pool.execute(new Runnable() {
				public void run() {
					serve(socket);
				}
			});
		}
	}

	/**
	 * Answers the requests of one connection until the client closes it or asks to close.
	 */
	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(60 * 1000);
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			while (true) {
				String requestLine = readLine(in);
				if (requestLine == null) {
					break;
				}
				if (requestLine.length() == 0) {
					continue;
				}
				Map<String, String> headers = new HashMap<String, String>();
				String line;
				while ((line = readLine(in)) != null && line.length() > 0) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
					}
				}
				String[] parts = requestLine.split(" ");
				if (parts.length != 3) {
					send(out, 400, "Bad Request", "text/plain", null, new byte[0], true);
					break;
				}
				boolean close = "close".equalsIgnoreCase(headers.get("connection"))
						|| (parts[2].equals("HTTP/1.0") && !"keep-alive".equalsIgnoreCase(headers.get("connection")));
				if (headers.containsKey("transfer-encoding")) {
					send(out, 411, "Length Required", "text/plain", null, new byte[0], true);
					break;
				}
				byte[] body = new byte[0];
				if (headers.containsKey("content-length")) {
					body = readFully(in, Integer.parseInt(headers.get("content-length")));
				}
				String path = parts[1];
				int query = path.indexOf('?');
				if (query >= 0) {
					path = path.substring(0, query);
				}
				answer(parts[0], path, headers.get("range"), body, out, close);
				if (close) {
					break;
				}
			}
		} catch (SocketException e) {
		} catch (EOFException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void answer(String method, String path, String range, byte[] body, OutputStream out, boolean close) throws IOException {
		if (method.equals("POST")) {
			send(out, 200, "OK", "application/octet-stream", null, handlers.handle(body), close);
			return;
		}
		if (!method.equals("GET")) {
			send(out, 405, "Method Not Allowed", "text/plain", null, new byte[0], close);
			return;
		}
		// "/<folder>/<name>", the name of letters, digits, '.', '_' and '-', not starting with '.'
		String[] segments = path.split("/");
		boolean named = segments.length == 3 && segments[2].matches("[A-Za-z0-9_-][A-Za-z0-9._-]*");
		String folder = named ? segments[1] : "";
		String name = named ? segments[2] : "";
		if (folder.equals("apk") && name.endsWith(".apk")) {
			File file = new File(apkDir, name);
			if (file.isFile()) {
				sendRange(out, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()), range, close);
				return;
			}
		} else if ((folder.equals("icon") || folder.equals("shot") || folder.equals("banner")) && name.endsWith(".png")) {
			name = name.substring(0, name.length() - ".png".length());
			int colour = COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length];
			int width = folder.equals("icon") ? 72 : folder.equals("shot") ? 240 : 480;
			int height = folder.equals("icon") ? 72 : folder.equals("shot") ? 400 : 160;
			sendRange(out, "image/png", png(width, height, colour), range, close);
			return;
		} else if (folder.equals("app") && name.matches("[0-9]+\\.html")) {
			String page = handlers.appPage(Long.parseLong(name.substring(0, name.length() - ".html".length())));
			if (page != null) {
				send(out, 200, "OK", "text/html; charset=utf-8", null, page.getBytes(StandardCharsets.UTF_8), close);
				return;
			}
		} else if (path.equals("/policy")) {
			String page = "<html><head><meta charset=\"utf-8\"><title>使用条款和隐私声明</title></head><body>"
					+ "<p>这是商店服务的测试替身，不收集任何个人信息。</p></body></html>";
			send(out, 200, "OK", "text/html; charset=utf-8", null, page.getBytes(StandardCharsets.UTF_8), close);
			return;
		}
		send(out, 404, "Not Found", "text/plain", null, new byte[0], close);
	}

	/**
	 * "bytes=a-" and "bytes=a-b" get 206 with Content-Range, a start past the end 416, anything else
	 * the whole body with 200.
	 */
	private void sendRange(OutputStream out, String type, byte[] data, String range, boolean close) throws IOException {
		if (range != null && range.matches("bytes=[0-9]+-[0-9]*")) {
			String[] bounds = range.substring("bytes=".length()).split("-", -1);
			long start = Long.parseLong(bounds[0]);
			long end = bounds[1].length() > 0 ? Math.min(Long.parseLong(bounds[1]), data.length - 1) : data.length - 1;
			if (start >= data.length || end < start) {
				send(out, 416, "Requested Range Not Satisfiable", type, "bytes */" + data.length, new byte[0], close);
				return;
			}
			byte[] part = new byte[(int) (end - start + 1)];
			System.arraycopy(data, (int) start, part, 0, part.length);
			send(out, 206, "Partial Content", type, "bytes " + start + "-" + end + "/" + data.length, part, close);
			return;
		}
		send(out, 200, "OK", type, null, data, close);
	}

	/**
	 * Header names are written exactly as here.
	 */
	private static void send(OutputStream out, int status, String reason, String type, String contentRange, byte[] body, boolean close) throws IOException {
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(status).append(' ').append(reason).append("\r\n");
		head.append("Content-Type: ").append(type).append("\r\n");
		if (contentRange != null) {
			head.append("Content-Range: ").append(contentRange).append("\r\n");
		}
		head.append("Accept-Ranges: bytes\r\n");
		head.append("Content-Length: ").append(body.length).append("\r\n");
		if (close) {
			head.append("Connection: close\r\n");
		}
		head.append("\r\n");
		out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/**
	 * A line without its CR LF; null at the end of the stream.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b == '\n') {
				break;
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static byte[] readFully(InputStream in, int length) throws IOException {
		byte[] data = new byte[length];
		int read = 0;
		while (read < length) {
			int n = in.read(data, read, length - read);
			if (n == -1) {
				throw new EOFException();
			}
			read += n;
		}
		return data;
	}

	/**
	 * A PNG of one colour (RGB, 8 bits a channel).
	 */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
		byte[] row = new byte[1 + width * 3];
		for (int x = 0; x < width; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		for (int y = 0; y < height; y++) {
			deflater.write(row);
		}
		deflater.close();

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		header.write(new byte[] { 8, 2, 0, 0, 0 });

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		writeChunk(png, "IHDR", header.toByteArray());
		writeChunk(png, "IDAT", pixels.toByteArray());
		writeChunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void writeChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
		writeInt(png, data.length);
		png.write(typeBytes);
		png.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(png, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
