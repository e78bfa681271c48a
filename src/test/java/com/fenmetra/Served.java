/*
 * A JUnit rule that, before each test, creates a temporary folder, serves it on port 443 and swaps
 * the AsyncTask executor for a paused one. After the test it closes the server, drops queued tasks
 * and deletes the folder. Tests put files into the folder, may replace the server with one that
 * truncates replies, and decide through runTasks or opened when the app's background work runs.
 */
package com.fenmetra;

import static com.fenmetra.Screens.idle;
import static com.fenmetra.Screens.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import example.FileServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test glue: the file server of stubs/ serving a temporary folder on port 443, where the hosts
 * file sends the app's server names, and the app's background tasks run when a test says.
 */
public class Served extends ExternalResource {
	private final TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Queued background tasks run only when runAll is called, so a test can check what the app
	 * shows while a download is pending.
	 */
	private final PausedExecutorService tasks = new PausedExecutorService();
	private FileServer server;

	@Override
	protected void before() throws Throwable {
		folder.create();
		server = new FileServer(folder.getRoot(), 443).start();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@Override
	protected void after() {
		try {
			server.close();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		tasks.shutdownNow();
		folder.delete();
	}

	/** Serves the text at the path, last modified at the given time. */
	public File put(String path, String text, long lastModified) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// The modification time is set after writing, because the write itself would reset it.
		file.setLastModified(lastModified);
		return file;
	}

	/**
	 * From now on answers each request, in place of the file server, with the first half of the
	 * text, modified now, and then drops the connection: a transfer that breaks off partway.
	 */
	public void cutOff(String text) throws Exception {
		// The old server is closed first so that the new one can bind the same port.
		server.close();
		// Integer division: a 9-character text sends its first 4 characters.
		String half = text.substring(0, text.length() / 2);
		server = new FileServer(folder.getRoot(), 443) {
			@Override
			protected void serve(Socket client) throws IOException {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
				String request = in.readLine();
				// Reads and discards the request headers up to the blank line that ends them.
				for (String line = request; line != null && !line.isEmpty(); line = in.readLine()) { }
				boolean get = request != null && request.startsWith("GET");
				// Only a GET gets a body: a single chunk whose size is written in hex, with no
				// closing zero-size chunk, so the reader hits end of stream partway through the
				// body.
				String reply = "HTTP/1.1 200 OK\r\nlast-modified: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))
						+ "\r\ntransfer-encoding: chunked\r\nconnection: close\r\n\r\n"
						+ (get ? Integer.toHexString(half.length()) + "\r\n" + half + "\r\n" : "");
				client.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
			}
		}.start();
	}

	/** Runs the background tasks that the app started, then what they post back. */
	public void runTasks() {
		// runAll returns how many tasks ran. Idling between rounds delivers their results, which
		// may queue more tasks, and the loop stops once a round runs none.
		while (tasks.runAll() > 0) {
			idle(0);
		}
		idle(0);
	}

	/** Lets the download run and returns the text of the PDF file that the app then opens. */
	public String opened(Activity from) throws IOException {
		runTasks();
		Intent view = started(from);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// Reads back the file that the view intent's URI points to.
		return new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8);
	}
}
