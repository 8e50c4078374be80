/*
 * Replacement for the school's servers, written for the tests and runs of this project: one HTTP
 * server on 127.0.0.1 that answers the app's REST API (POST /emm/<path>), its SOAP web service
 * (POST /hxt/services/<service>) and serves stored files (GET /files/<name>, also under /hxt).
 * Both APIs share one in-memory Store, loaded afresh at every start from the seed data file named
 * by the system property "replacement.data" (default stubs/server/data.json).
 */
package replacement.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public final class ReplacementServer {

	/** One file part of a multipart request. */
	static final class Upload {
		final String fileName;
		final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Store store;
	private final RestApi rest;
	private final SoapApi soap;

	private ReplacementServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
		rest = new RestApi(store);
		soap = new SoapApi(store);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Binds 127.0.0.1:port (0 = a free port) and serves a fresh store loaded from the data file. */
	public static ReplacementServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		try {
			String data = System.getProperty("replacement.data", "stubs/server/data.json");
			return new ReplacementServer(http, new Store(Paths.get(data), "http://127.0.0.1:" + http.getAddress()
					.getPort()));
		} catch (IOException | RuntimeException e) {
			http.stop(0);
			throw e;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The code master/sms last issued for that mobile (there is no SMS), or null. */
	public String lastSmsCode(String mobile) {
		synchronized (store) {
			return store.lastSms(mobile);
		}
	}

	public static void main(String[] args) throws IOException {
		ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("listening on 127.0.0.1:" + server.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (ex.getRequestMethod().equals("GET") && path.matches("(/hxt)?/files/[^/]+")) {
				byte[] file;
				synchronized (store) {
					file = store.file(path.substring(path.lastIndexOf('/') + 1));
				}
				String type = URLConnection.guessContentTypeFromName(path);
				send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
						file == null ? new byte[0] : file);
			} else if (ex.getRequestMethod().equals("POST") && path.startsWith("/emm/")) {
				rest(ex, path.substring(5), body);
			} else if (ex.getRequestMethod().equals("POST") && path.startsWith("/hxt/services/")) {
				soap(ex, body);
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} finally {
			ex.close();
		}
	}

	private void rest(HttpExchange ex, String route, byte[] body) throws IOException {
		String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String params = null;
		List<Upload> files = new ArrayList<>();
		if (contentType.startsWith("multipart/form-data")) {
			String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (Object[] part : multipart(body, boundary)) {
				if (part[1] != null) {
					files.add(new Upload((String) part[1], (byte[]) part[2]));
				} else if ("params".equals(part[0])) {
					params = new String((byte[]) part[2], StandardCharsets.UTF_8);
				}
			}
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("params")) {
					params = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		String answer;
		synchronized (store) {
			answer = rest.call(route, params, files, ex.getRequestHeaders().getFirst("token"),
					ex.getRequestHeaders().getFirst("signCode"));
		}
		send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/** Each part as {name, file name or null, content}. */
	private static List<Object[]> multipart(byte[] body, String boundary) {
		List<Object[]> parts = new ArrayList<>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			Matcher name = NAME.matcher(head);
			Matcher file = FILE_NAME.matcher(head);
			byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, content, 0, content.length);
			parts.add(new Object[]{name.find() ? name.group(1) : null, file.find() ? file.group(1) : null, content});
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private void soap(HttpExchange ex, byte[] body) throws IOException {
		String method = "unknown";
		String ns = "http://www.hinear.com/hxt/";
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element op = firstChild(firstChild(doc.getDocumentElement(), "Body"), null);
			method = op.getLocalName();
			ns = op.getNamespaceURI() == null ? ns : op.getNamespaceURI();
			List<String> args = new ArrayList<>();
			for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					List<String> items = new ArrayList<>();
					for (Node i = n.getFirstChild(); i != null; i = i.getNextSibling()) {
						if (i instanceof Element) {
							items.add(i.getTextContent());
						}
					}
					args.add(items.isEmpty() ? n.getTextContent() : String.join(",", items));
				}
			}
			String json;
			synchronized (store) {
				json = soap.call(method, args);
			}
			send(ex, 200, "text/xml; charset=utf-8", envelope("<ns:" + method + "Response xmlns:ns=\"" + xml(ns)
					+ "\"><return>" + xml(json) + "</return></ns:" + method + "Response>"));
		} catch (Exception e) {
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode>"
					+ "<faultstring>" + xml(method + ": " + e) + "</faultstring></soapenv:Fault>"));
		}
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no " + (localName == null ? "operation" : localName) + " element");
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS
				+ "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
