/*
 * Covers MainActivity: home feed paging and caching, the offline banner, the breaking-news ticker,
 * and drawer sections. The drawer tests include today's paper, with its dated requests and offline
 * warning. Refresh, the favourites reload on resume, and back-button handling are also covered.
 * MainActivity keeps connectivity and section state in static fields, so online and reset put them
 * back around each test. Helpers treat the last fragment's grid as the visible section and fire
 * drawer clicks with real flat positions. Server activity is checked by counting the request log
 * before an action and searching only what came after.
 */
package com.ixronix.prothomalotablet;

import static com.ixronix.prothomalotablet.TestHelper.serverRequests;
import static com.ixronix.prothomalotablet.TestHelper.serverRequestsSince;
import static com.ixronix.prothomalotablet.TestHelper.setOnline;
import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.dal.Contents;
import com.ixronix.dal.Page;
import com.ixronix.database.DataSource;
import com.ixronix.preferences_manager.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The first-page feed URL, which is also the DataSource key for the cached home feed.
	 */
	private static final String FEATURED = "http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=0&limit=10&content_types=article&special_filter=featured";
	private static final String FAVOURITES = "content_types=article&special_filter=favorite";
	/**
	 * Today's date in yyyy-MM-dd form, as sent in archive_time for today's paper; it is computed
	 * once when the class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	private ActivityController<MainActivity> controller;

	@Before
	public void online() {
		MainActivity.off_line = false;
		setOnline(true);
	}

	@After
	public void reset() {
		MainActivity.off_line = false;
		MainActivity.title = MainActivity.Api_arguments = MainActivity.newsType = null;
		setOnline(true);
	}

	/**
	 * Builds the activity and waits until both the drawer and the feed grid have adapters.
	 */
	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitUntil(() -> drawer(main).getExpandableListAdapter() != null && grid(main).getAdapter() != null);
		return main;
	}

	private static ExpandableListView drawer(MainActivity main) {
		return main.findViewById(R.id.menuExpandableListView);
	}

	private static StaggeredGridView grid(MainActivity main) {
		List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
		// The last fragment in the manager is taken as the section on screen.
		return fragments.get(fragments.size() - 1).getView().findViewById(R.id.featureGridView);
	}

	private static String tile(StaggeredGridView grid, int i) {
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.titleTextView)).getText().toString();
	}

	/**
	 * True once the grid has exactly count tiles and the first tile has the given title.
	 */
	private static boolean shows(MainActivity main, String first, int count) {
		StaggeredGridView grid = grid(main);
		return grid.getAdapter() != null && grid.getAdapter().getCount() == count && tile(grid, 0).equals(first);
	}

	private static boolean showsFirst(MainActivity main, String first) {
		return grid(main).getAdapter() != null && tile(grid(main), 0).equals(first);
	}

	private static int group(ExpandableListView drawer, String title) {
		ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((Page) adapter.getGroup(i)).getTitle().equals(title)) {
				return i;
			}
		}
		// fail throws, so the return after it only satisfies the compiler.
		fail("no group " + title);
		return -1;
	}

	private static void click(ExpandableListView drawer, String title) {
		int i = group(drawer, title);
		// Passes the group's view, its flat list position and the group index, as a real tap on
		// the list would.
		drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(i, false, null, drawer),
				drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
	}

	private static void clickChild(ExpandableListView drawer, String group, int child) {
		int i = group(drawer, group);
		drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(i, child, false, null, drawer),
				drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(i, child)), child);
	}

	private static boolean requested(int since, String part) {
		try {
			// Wraps the checked exception so the check can run inside a waitUntil lambda.
			return serverRequestsSince(since).contains(part);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Plays the host's drawing frames, which run the drawer's slide. */
	private static void settle(DrawerLayout layout) {
		// Fifty steps of 20 ms cover one second of frames; computeScroll advances the slide on
		// each step.
		for (int i = 0; i < 50; i++) {
			TestHelper.runFor(20);
			layout.computeScroll();
		}
	}

	private static Contents article(String id, String title) {
		// A minimal article: fixed fields, with the web URL built from the id.
		return new Contents(id, title, "", "Staff", "", "article", "", "", "0", "open", "0", "2026-01-01 08:00:00",
				"2026-01-01 08:00:00", "online", "", "", "http://www.dailynews.example/article/" + id, false);
	}

	@Test
	public void homeFeedPagesOnScrollCachesAndShowsCacheOfflineWithBanner() throws Exception {
		MainActivity main = start();
		StaggeredGridView grid = grid(main);
		assertTrue(shows(main, "Front page story 12", 10));
		int requests = serverRequests().size();
		// The grid's private scroll listener is read and called directly. Called with first 0,
		// visible 10 and total 10, the end of the list is reached, which requests the next page at
		// start=10.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
		listener.onScroll(grid, 0, 10, 10);
		// 16 tiles means 6 arrived on top of the first 10.
		waitUntil(() -> grid.getAdapter().getCount() == 16);
		assertTrue(serverRequestsSince(requests).contains("start=10&limit=10&content_types=article&special_filter=featured"));
		// Only the first page is cached: 10 entries under the feed URL.
		assertEquals(10, new DataSource(main).getContents(FEATURED).size());

		setOnline(false);
		ActivityController<MainActivity> offlineController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity offline = offlineController.get();
		waitUntil(() -> grid(offline).getAdapter() != null);
		assertTrue(shows(offline, "Front page story 12", 10));
		View banner = offline.findViewById(R.id.NoInternetProgressLinearLayout);
		AbsListView.OnScrollListener offlineListener = ReflectionHelpers.getField(grid(offline), "mOnScrollListener");
		// Offline, reaching the end (6 + 4 = 10) shows the no-internet banner, and scrolling back
		// to the top hides it.
		offlineListener.onScroll(grid(offline), 6, 4, 10);
		assertEquals(View.VISIBLE, banner.getVisibility());
		offlineListener.onScroll(grid(offline), 0, 4, 10);
		assertEquals(View.GONE, banner.getVisibility());
		// Recreating twice offline must complete without errors.
		offlineController.recreate().recreate();
	}

	@Test
	public void breakingNewsTickerJoinsTitlesAndCloseTurnsItOff() {
		MainActivity main = start();
		TextView ticker = main.findViewById(R.id.breakingNewsTextView);
		waitUntil(() -> ticker.getText().length() > 0);
		// The ticker joins the breaking-news titles with " | ".
		assertEquals("Breaking news 1 | Breaking news 2 | Breaking news 3", ticker.getText().toString());
		main.findViewById(R.id.breakingNewsCloseImageView).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.breakingnews_holder).getVisibility());
		// Closing the ticker also turns the setting off in preferences.
		assertFalse(new AppPreferences(main).getBrakingNews());
	}

	@Test
	public void drawerOpensSectionsTodaysPaperAsksForTodayAndOfflineUsesCacheOrWarns() throws Exception {
		MainActivity main = start();
		ExpandableListView drawer = drawer(main);
		click(drawer, "খেলা");
		waitUntil(() -> shows(main, "Back page story 17", 6));
		assertTrue(main.getActionBar().getTitle().toString().contains("খেলা"));

		int requests = serverRequests().size();
		click(drawer, "আজকের পত্রিকা");
		// Clicking the today's-paper group only expands it; its children choose the page.
		assertTrue(drawer.isGroupExpanded(group(drawer, "আজকের পত্রিকা")));
		clickChild(drawer, "আজকের পত্রিকা", 0);
		// Child 0 requests content_tags=21 with today's archive_time.
		waitUntil(() -> requested(requests, "content_tags=21&archive_time=" + TODAY) && showsFirst(main, "Front page story 12"));
		assertTrue(main.getActionBar().getTitle().toString().contains("প্রথম পাতা"));

		setOnline(false);
		click(drawer, "খেলা");
		waitUntil(() -> shows(main, "Back page story 17", 6));
		// Offline, sections already loaded come from cache with no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		clickChild(drawer, "আজকের পত্রিকা", 0);
		waitUntil(() -> showsFirst(main, "Front page story 12"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Child 1 was never loaded, so offline it has no cache and shows the warning dialog.
		clickChild(drawer, "আজকের পত্রিকা", 1);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning!", shadowOf(warning).getTitle().toString());
		assertEquals("Cancel", warning.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		setOnline(true);
		int retried = serverRequests().size();
		assertEquals("Retry", warning.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Retry, pressed after going back online, requests child 1's tag (22) for today.
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> requested(retried, "content_tags=22&archive_time=" + TODAY));
	}

	@Test
	public void refreshAsksServerAgainAndKeepsTodaysDate() throws Exception {
		MainActivity main = start();
		ExpandableListView drawer = drawer(main);
		int before = serverRequests().size();
		click(drawer, "আজকের পত্রিকা");
		clickChild(drawer, "আজকের পত্রিকা", 0);
		String request = "content_types=article&content_tags=21&archive_time=" + TODAY;
		waitUntil(() -> requested(before, request));
		int requests = serverRequests().size();
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		waitUntil(() -> requested(requests, request));
		// Refresh repeats the same dated request and reuses the fragment rather than adding
		// another.
		assertEquals(1, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void favouritesReloadWhenUserComesBack() {
		MainActivity main = start();
		new DataSource(main).setContents(main, article("107", "Sports story 7"), FAVOURITES, false, null);
		click(drawer(main), "প্রিয় সংবাদ");
		waitUntil(() -> shows(main, "Sports story 7", 1));
		new DataSource(main).setContents(main, article("101", "Bangladesh story 1"), FAVOURITES, false, null);
		// Pausing and resuming reloads favourites from the database, so the second stored article
		// appears as the second tile without a new fragment.
		controller.pause().resume();
		waitUntil(() -> shows(main, "Sports story 7", 2));
		assertEquals("Bangladesh story 1", tile(grid(main), 1));
		assertEquals(1, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void offlineFavouritesSectionListsStoredFavourites() {
		MainActivity main = start();
		new DataSource(main).setContents(main, article("107", "Sports story 7"), FAVOURITES, false, null);
		setOnline(false);
		click(drawer(main), "প্রিয় সংবাদ");
		waitUntil(() -> shows(main, "Sports story 7", 1));
		// Offline, favourites come from the database, so no warning appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backClosesDrawerThenTwoPressesWithinTwoSecondsLeave() {
		MainActivity main = start();
		DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
		drawerLayout.openDrawer(drawer(main));
		settle(drawerLayout);
		assertTrue(drawerLayout.isDrawerOpen(drawer(main)));
		// With the drawer open, back only closes it.
		main.onBackPressed();
		settle(drawerLayout);
		assertFalse(drawerLayout.isDrawerOpen(drawer(main)));

		// The next back shows a toast instead of leaving. A second press right after starts the
		// home screen.
		main.onBackPressed();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("Press again to close the app", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// A gap of 2.1 s resets the count, so a press after the gap only shows the toast again,
		// and after another 2.1 s gap the next press does not leave either.
		TestHelper.runFor(2100);
		main.onBackPressed();
		TestHelper.runFor(2100);
		main.onBackPressed();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
