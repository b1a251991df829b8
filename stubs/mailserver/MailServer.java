/*
 * Stand-in for the app's mail server (the one SendMailTask calls to send the PIN reminder).
 * It serves GET /MailServer/sendMail?authpwd=..&toAddress=.. and does the sending's work short of
 * delivery: the reminder message to toAddress is written as a mail file into an outbox folder.
 * Plain JDK, no dependencies. Start: java stubs/mailserver/MailServer.java [port] [outbox]
 */
package mailserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class MailServer {

	/** Port the app's mail_server_url setting points at. */
	public static final int DEFAULT_PORT = 8089;

	/** The same address check as the app's SetEmailFragment.isValidEmail. */
	private static final Pattern EMAIL = Pattern.compile(
			"^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", Pattern.CASE_INSENSITIVE);

	private HttpServer server;
	private File outbox;

	/**
	 * Listens on 127.0.0.1:port and writes mail files into outbox (created if missing).
	 */
	public void start(int port, File outbox) throws IOException {
		if (!outbox.isDirectory() && !outbox.mkdirs())
			throw new IOException("cannot create outbox " + outbox);
		this.outbox = outbox;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/MailServer/sendMail", new SendMailHandler());
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * Args: [port] [outbox folder], defaults 8089 and ./outbox.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File outbox = new File(args.length > 1 ? args[1] : "outbox");
		new MailServer().start(port, outbox);
		System.out.println("Mail server on http://127.0.0.1:" + port + ", outbox " + outbox.getAbsolutePath());
	}

	private class SendMailHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
				String authpwd = params.get("authpwd");
				String toAddress = params.get("toAddress");
				if (authpwd == null || authpwd.isEmpty() || toAddress == null || toAddress.isEmpty()) {
					reply(exchange, 400, "authpwd and toAddress are required");
					return;
				}
				if (!EMAIL.matcher(toAddress).matches()) {
					reply(exchange, 400, "toAddress is not an e-mail address");
					return;
				}
				File mail = writeMail(toAddress);
				System.out.println("Reminder for " + toAddress + " written to " + mail.getName());
				// SendMailTask reads the status line's message, which is "OK" for 200.
				reply(exchange, 200, "OK");
			} finally {
				exchange.close();
			}
		}
	}

	/** Writes the reminder as an RFC-822 style text file (headers, blank line, body). */
	private synchronized File writeMail(String toAddress) throws IOException {
		File mail = File.createTempFile("mail-", ".eml", outbox);
		SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		Writer w = new OutputStreamWriter(new FileOutputStream(mail), "UTF-8");
		try {
			w.write("To: " + toAddress + "\r\n");
			w.write("Subject: PIN reminder\r\n");
			w.write("Date: " + date.format(new Date()) + "\r\n");
			w.write("Content-Type: text/plain; charset=UTF-8\r\n");
			w.write("\r\n");
			w.write("A reminder was asked for the PIN that protects your wallet backup cards.\r\n");
			w.write("This address is the reminder e-mail stored with that PIN.\r\n");
		} finally {
			w.close();
		}
		return mail;
	}

	private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (rawQuery == null)
			return params;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
