/*
 * Robolectric tests of three MainActivity menu items. Settings opens PrefsActivity, where the
 * font-size list and the images option write default shared preferences that a newly started
 * MainActivity applies to its featured tiles. Help opens HelpActivity, which shows a bundled HTML
 * asset. Rate opens a market link for the app's own package. Each test gets its MainActivity from
 * startMain.
 */
package com.ixronix.setting;

import static com.ixronix.prothomalotablet.TestHelper.runFor;
import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void fontSizeSummaryAndImagesOffReachTheHomeTiles() {
		MainActivity main = startMain();
		// Stores 0.8 before opening the settings so the summary must read Small, which shows the
		// summary follows the stored value.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("FontSize", "0.8").commit();
		shadowOf(main).clickMenuItem(R.id.action_setting);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PrefsActivity.class.getName(), open.getComponent().getClassName());
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, open).setup().get();
		ListPreference font = (ListPreference) prefs.findPreference("FontSize");
		assertEquals("Small", font.getSummary());
		ListView list = prefs.getListView();
		// The first row is the font-size list; clicking it opens its choice dialog, and runFor
		// lets the dialog appear.
		list.performItemClick(null, 0, 0);
		runFor(10);
		// Picks the fourth entry, after which the summary must change to Large.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		runFor(10);
		assertEquals("Large", font.getSummary());
		// The second row is the images option; clicking it must store ImageON as false.
		list.performItemClick(null, 1, 1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("ImageON", true));

		// A second MainActivity is started so the new settings are read when it is created.
		StaggeredGridView grid = startMain().findViewById(R.id.featureGridView);
		waitUntil(() -> grid.getAdapter() != null);
		View tile = grid.getAdapter().getView(0, null, grid);
		// Inflates the tile layout without any scaling to get the base text size; the tile's title
		// must be 1.4 times that, within 0.01, after the Large choice.
		TextView plain = LayoutInflater.from(main).inflate(R.layout.header_gallery_layout, null).findViewById(R.id.titleTextView);
		assertEquals(plain.getTextSize() * 1.4f, ((TextView) tile.findViewById(R.id.titleTextView)).getTextSize(), 0.01f);
		// With images off, the tile's image view gets no drawable.
		assertNull(((ImageView) tile.findViewById(R.id.galleryImageView)).getDrawable());
		// Turning images back on changes the next getView at once, without restarting the
		// activity.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("ImageON", true).commit();
		assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.galleryImageView)).getDrawable());
	}

	@Test
	public void helpItemShowsBundledHelpPage() throws Exception {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.action_help);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), open.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
		// HelpActivity's content is a single WebView, read as the first child of the content
		// frame.
		WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/Help.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset shows Help.html is bundled; a missing file would throw.
		help.getAssets().open("Help.html").close();
	}

	@Test
	public void rateItemOpensStorePage() {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.action_rate);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The market URI must name the app's own package id.
		assertEquals(Uri.parse("market://details?id=com.ixronix.prothomalotablet"), open.getData());
	}

	private static MainActivity startMain() {
		// off_line is static, so it carries over between activities and tests; clearing it keeps a
		// value left by an earlier test from changing this start.
		MainActivity.off_line = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 10 ms of looper time lets posted start-up work finish before the test clicks menu items.
		runFor(10);
		return main;
	}
}
