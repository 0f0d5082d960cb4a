/*
 * Robolectric tests of the splash screen's two start paths. With nothing stored, the splash saves
 * a JSON preload (with a "total" field) and a date in AppPreferences, then starts MainActivity,
 * whose featured grid shows stored titles without asking the stub server for featured articles.
 * With a preload stamped with the current time already stored, it starts MainActivity without
 * sending any request. Each test reads the stub server's request log before and after, so only
 * requests made by the code under test are counted.
 */
package com.ixronix.prothomalotablet;

import static com.ixronix.prothomalotablet.TestHelper.serverRequests;
import static com.ixronix.prothomalotablet.TestHelper.serverRequestsSince;
import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.preferences_manager.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstStartPreloadsFeaturedArticlesAndHomeShowsThem() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it found, and waitUntil runs the
		// looper between checks so the splash's background work can finish.
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		AppPreferences preferences = new AppPreferences(splash);
		assertTrue(preferences.getLoad().contains("\"total\""));
		assertNotNull(preferences.getDATE());

		// Counts earlier requests so that only those made by the MainActivity built below are
		// checked.
		int requests = serverRequests().size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		StaggeredGridView grid = main.findViewById(R.id.featureGridView);
		waitUntil(() -> grid.getAdapter() != null);
		// Inflates the first tile through the adapter so its title can be matched against the
		// stored preload text.
		TextView tile = grid.getAdapter().getView(0, null, grid).findViewById(R.id.titleTextView);
		assertTrue(preferences.getLoad().contains(tile.getText().toString()));
		// The home section used the preload instead of asking the server.
		assertFalse(serverRequestsSince(requests).contains("special_filter=featured"));
	}

	@Test
	public void recentPreloadOpensMainActivityWithoutFetching() throws Exception {
		AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
		// A minimal preload stamped with the current time, so the splash sees it as recent.
		preferences.setLoad("{\"total\":\"0\"}");
		preferences.setDATE(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		int requests = serverRequests().size();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the looper clock by 2 s so the splash's delayed steps run; no waitUntil
		// follows, so the start must already have happened within that time.
		TestHelper.runFor(2000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// On this path the splash also sets the come flag.
		assertTrue(preferences.getCome());
		// An empty log after the count means no request was made at all.
		assertEquals("", serverRequestsSince(requests));
	}
}
