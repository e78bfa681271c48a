package com.fenmetra;

import static com.fenmetra.Screens.idle;
import static com.fenmetra.Screens.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import example.FileServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
		file.setLastModified(lastModified);
		return file;
	}

	/** Runs the background tasks that the app started, then what they post back. */
	public void runTasks() {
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
		return new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8);
	}
}
