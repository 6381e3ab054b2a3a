package com.privetia.senior;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.PreferenceStore;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Starts the stand-in server for each test, sends the app's api.example requests to it through
 * the JVM proxy settings and points the download server at it. The app's cached preferences and
 * ServerApi are dropped, so each test starts with a fresh store.
 */
public abstract class ServerTest {
	protected StubServer server;
	protected File books;

	@Before
	public void startServer() throws Exception {
		PreferenceStore.prefs = null;
		PreferenceStore.ensurePrefs(RuntimeEnvironment.getApplication());
		Field api = ServerApi.class.getDeclaredField("instance");
		api.setAccessible(true);
		api.set(null, null);
		books = Files.createTempDirectory("books").toFile();
		server = new StubServer(books);
		int port = server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		PreferenceStore.setUrlIp(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
