/*
 * Drives the push-messaging path through GCMIntentService. A registration broadcast sends the
 * registration id to the push server and marks the device as registered there. A message broadcast
 * posts a notification whose intent opens MainActivity with PUSH and PUSH_MESSAGE extras.
 * MainActivity then opens the article for a content id, or shows a Breaking News dialog when there
 * is none. deliver and message run the broadcast-to-service hop synchronously, so each step can be
 * asserted in order.
 */
package com.ixronix.prothomalotablet;

import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.ixronix.dal.Contents;
import com.ixronix.news_details.News_DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void registrationReachesServerAndMessagesOpenArticleOrBreakingNews() throws Exception {
		MainActivity.off_line = false;
		Robolectric.buildActivity(SplashActivity.class).setup();
		// nanoTime makes the id unique, so the server's token list cannot match one left over from
		// an earlier run.
		String regId = "reg-" + System.nanoTime();
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", regId));
		try (InputStream in = new URL("http://push.newsportal.example/droid/receivetoken.php").openStream()) {
			// The token page lists the received tokens one per line, so the id must appear
			// followed by a newline.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(regId + "\n"));
		}
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("New Message: Your device registred with GCM", ShadowToast.getTextOfLatestToast());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, message("Big story", "101")).setup().get();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(News_DetailsActivity.class.getName(), details.getComponent().getClassName());
		// The push content id becomes a one-article list passed to the detail screen.
		assertEquals("101", ((ArrayList<Contents>) details.getSerializableExtra("contentsList")).get(0).getContent_id());

		// A message with no content id gives a Breaking News dialog showing the message text.
		Robolectric.buildActivity(MainActivity.class, message("Roads closed", null)).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Breaking News", shadowOf(dialog).getTitle());
		assertEquals("Roads closed", shadowOf(dialog).getMessage());
	}

	/**
	 * Delivers the message, then reads the saved intent of notification 0's PendingIntent and
	 * checks its target and extras. It returns that intent so the caller can start MainActivity as
	 * the notification would.
	 */
	private Intent message(String message, String contentId) {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message).putExtra("content_id", contentId));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(contentId, open.getStringExtra("PUSH"));
		assertEquals(message, open.getStringExtra("PUSH_MESSAGE"));
		return open;
	}

	private void deliver(Intent gcm) {
		app.sendBroadcast(gcm);
		// Runs the looper briefly so the receiver handles the broadcast and starts the service.
		TestHelper.runFor(10);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Runs the service's handler directly on the started intent, so its effects are done
		// before deliver returns.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}
}
