/*
 * Replacement for the servers the app calls, https://files.example/ (PDFs),
 * https://contests.example/ (the contest list) and https://updates.example/ (the year check), which
 * can't be reached here: a small HTTPS file server that serves the files of one folder by path to
 * GET and HEAD, with content-length and last-modified (from the file's time), and 404 for a
 * missing file. Header names go out in lower case, as ContestList asks for "last-modified" and
 * this JVM's HttpURLConnection matches header names by case.
 *
 * Its key pair and certificate, for the three host names, are in stubs/example.p12 (password
 * "example"); stubs/hosts points the names at this machine. Run from the project's root:
 *   java -cp target/classes example.FileServer FOLDER [PORT, 443 by default]
 */
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FileServer implements Runnable {
	private static final String KEY_STORE = "stubs/example.p12";
	private static final char[] PASSWORD = "example".toCharArray();

	private final File root;
	private final ServerSocket socket;
	private Thread thread;

	public FileServer(File root, int port) throws Exception {
		this.root = root;
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY_STORE)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		socket = context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		System.out.println("Serving " + args[0] + " on port " + port);
		new FileServer(new File(args[0]), port).run();
	}

	/** Serves on a background thread until close. */
	public FileServer start() {
		thread = new Thread(this, "file server");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	/** Stops serving; returns once the serving thread has let go of the port. */
	public void close() throws IOException {
		socket.close();
		try {
			if (thread != null) thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void run() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				serve(client);
			} catch (IOException e) {
				// a failed exchange ends that connection only
			}
		}
	}

	protected void serve(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
		String request = in.readLine();
		if (request == null) return;
		for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			// request headers are not needed
		}
		String[] parts = request.split(" ");
		File file = new File(root, URLDecoder.decode(parts[1].split("\\?")[0], StandardCharsets.UTF_8));
		OutputStream out = client.getOutputStream();
		if (!file.isFile()) {
			out.write("HTTP/1.1 404 Not Found\r\ncontent-length: 0\r\nconnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			return;
		}
		SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		String head = "HTTP/1.1 200 OK\r\ncontent-length: " + file.length()
				+ "\r\nlast-modified: " + httpDate.format(new Date(file.lastModified()))
				+ "\r\nconnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		if (parts[0].equals("GET")) {
			Files.copy(file.toPath(), out);
		}
		out.flush();
	}
}
