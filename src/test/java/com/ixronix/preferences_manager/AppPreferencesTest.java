/*
 * Checks the update throttle in AppPreferences.enableUpdate. Each URL gets a timestamp stored
 * under its URL-encoded form, and a call returns true only when no stamp exists or the stamp is
 * more than three whole minutes old. A call that returns true stamps the current time, so an
 * immediate repeat returns false.
 */
package com.ixronix.preferences_manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

	@Test
	public void enableUpdateOpensOncePerSectionAndAgainAfterMoreThanThreeWholeMinutes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		String url = "http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=0&limit=10&content_types=article&content_tags=4";
		// The key is the URL-encoded URL, so the test can write an old timestamp directly.
		String key = URLEncoder.encode(url, "UTF-8");
		assertTrue(AppPreferences.enableUpdate(activity, url));
		assertFalse(AppPreferences.enableUpdate(activity, url));
		// A different tag is a different key, so it gets its own first update.
		assertTrue(AppPreferences.enableUpdate(activity, url.replace("tags=4", "tags=3")));
		// 230,000 ms is 3 whole minutes (3 min 50 s), which is not more than three, so no update.
		AppPreferences.writePreference(activity, key, String.valueOf(System.currentTimeMillis() - 230_000));
		assertFalse(AppPreferences.enableUpdate(activity, url));
		// 250,000 ms is 4 whole minutes, so the update is allowed and restamped, and the next call
		// is refused.
		AppPreferences.writePreference(activity, key, String.valueOf(System.currentTimeMillis() - 250_000));
		assertTrue(AppPreferences.enableUpdate(activity, url));
		assertFalse(AppPreferences.enableUpdate(activity, url));
	}
}
