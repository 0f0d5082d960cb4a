package com.ixronix.prothomalotablet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper while the app's tasks work, switch the network, read the stub server's log. */
public class TestHelper {

	/** Runs the main looper (and its delayed messages) until the condition holds, for at most 20 s. */
	public static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	/** Lets the main looper run for the given time, timers included. */
	public static void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	public static void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (online) {
			shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		} else {
			shadowOf(manager).setActiveNetworkInfo(null);
		}
	}

	/** What the stub news server has received so far, one request an entry ("METHOD host path?query"). */
	public static List<String> serverRequests() throws Exception {
		try (InputStream in = new URL("http://news.example/__requests").openStream()) {
			String log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return log.isEmpty() ? List.of() : Arrays.asList(log.split("\n"));
		}
	}

	/** The requests the stub server received after the given count of earlier ones, joined by new lines. */
	public static String serverRequestsSince(int count) throws Exception {
		List<String> requests = serverRequests();
		return String.join("\n", requests.subList(Math.min(count, requests.size()), requests.size()));
	}
}
