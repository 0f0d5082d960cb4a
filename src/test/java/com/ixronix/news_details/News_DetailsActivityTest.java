/*
 * Covers the article detail screen, a ViewPager of article pages beside a list of the same
 * articles. The tests open it from a home tile, check page content and styling, row highlighting,
 * the favourites star, sharing and the feedback screenshot, and ad behaviour. The static helpers
 * featured, intent, page and text are also used by News_CommentActivityTest. setUp clears
 * MainActivity.off_line before each test; the offline checks switch connectivity with
 * TestHelper.setOnline and compare the server request log before and after.
 */
package com.ixronix.news_details;

import static com.ixronix.prothomalotablet.TestHelper.runFor;
import static com.ixronix.prothomalotablet.TestHelper.serverRequests;
import static com.ixronix.prothomalotablet.TestHelper.serverRequestsSince;
import static com.ixronix.prothomalotablet.TestHelper.setOnline;
import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixronix.dal.Contents;
import com.ixronix.database.DataSource;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;
import com.ixronix.servercommunication.HttpPostClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class News_DetailsActivityTest {

	/**
	 * API arguments under which favourites are stored in DataSource; getContents with this key
	 * lists the stored favourites.
	 */
	static final String FAVOURITES = "content_types=article&special_filter=favorite";

	@Before
	public void setUp() {
		MainActivity.off_line = false;
	}

	/**
	 * Fetches and parses the featured feed, then keeps the sublist [from, to), so featured(2, 3)
	 * is a one-article list holding the feed's third item. Copying into a new ArrayList matters
	 * because a subList view is not Serializable and cannot go into an intent extra.
	 */
	static ArrayList<Contents> featured(int from, int to) throws Exception {
		return new ArrayList<>(new ApplicationJsonParser().getContents(HttpPostClient.setHttpPostClient(
				"http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=0&limit=10&content_types=article&special_filter=featured")).subList(from, to));
	}

	/**
	 * These are the extras the detail activity reads: a section title, the article list, and the
	 * index of the page to show first.
	 */
	static Intent intent(ArrayList<Contents> list, int position) {
		return new Intent().putExtra("Title", "প্রচ্ছদ").putExtra("contentsList", list).putExtra("POSITION", position);
	}

	/** The page at the position, once its detail has loaded. */
	static View page(News_DetailsActivity activity, int position) {
		// A one-element array lets the lambda hand back the view it found.
		View[] page = new View[1];
		// Looks up the page fragment by its "android:switcher:<pager id>:<position>" tag. The wait
		// ends only when its view exists and the title has text, which means the detail has
		// loaded.
		waitUntil(() -> (page[0] = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()) != null
				&& ((TextView) page[0].findViewById(R.id.newtitleTextView)).length() > 0);
		return page[0];
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int rowColor(ListView list, int row) {
		// Reads the row's background colour, which tells the selected row from the others.
		return ((ColorDrawable) list.getAdapter().getView(row, null, list).findViewById(R.id.rootLinearLayout).getBackground()).getColor();
	}

	private static int icon(Activity activity) {
		// Lets pending menu updates run first, then reads the drawable resource id behind item 5's
		// icon, the favourites star.
		runFor(100);
		return shadowOf(shadowOf(activity).getOptionsMenu().getItem(5).getIcon()).getCreatedFromResId();
	}

	@Test
	public void tileOpensArticlePagerWithSideListAndDetailAlsoOffline() throws Exception {
		// A font scale of 1.4 makes the article body 24 × 1.4 = 33.6px, which is checked below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("FontSize", "1.4").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StaggeredGridView grid = main.findViewById(R.id.featureGridView);
		waitUntil(() -> grid.getAdapter() != null);
		View tile = null;
		// The adapter animates the tiles it has bound, by position.
		for (int i = 0; i <= 2; i++) {
			// Binds positions 0, 1 and 2 in turn, so the third tile is bound before it is clicked.
			tile = grid.getAdapter().getView(i, null, grid);
		}
		tile.performClick();
		// Advances the clock so the tile's click handling runs and the activity start is recorded.
		runFor(1000);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(News_DetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("POSITION", -1));
		Contents article = ((ArrayList<Contents>) next.getSerializableExtra("contentsList")).get(2);

		ActivityController<News_DetailsActivity> controller = Robolectric.buildActivity(News_DetailsActivity.class, next).setup();
		News_DetailsActivity details = controller.get();
		ViewPager pager = details.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		View page = page(details, 2);
		assertEquals(article.getTitle(), text(page, R.id.newtitleTextView));
		assertEquals(article.getAuthor_display_name(), text(page, R.id.authorNameTextView));
		// The date shows two Bengali digits, a month word, then four Bengali digits.
		assertTrue(text(page, R.id.publishDateTextView).matches("[\u09e6-\u09ef]{2} \\S+ [\u09e6-\u09ef]{4}"));
		// The comment count is shown in Bengali digits inside parentheses.
		assertTrue(text(page, R.id.commentcountTextView).endsWith("(\u09e9) "));
		String html = shadowOf((WebView) page.findViewById(R.id.newDetailsWebView)).getLastLoadData().data;
		// The HTML uses the scaled font size and contains the body fetched for this article's
		// content id.
		assertTrue(html.contains("font-size:33.6px") && html.contains("Full report number " + article.getContent_id()));

		ListView list = details.findViewById(R.id.newListListView);
		// The selected row is grey and the others are white. Moving the pager to page 3 moves the
		// highlight with it.
		assertEquals(0xffdbdada, rowColor(list, 2));
		pager.setCurrentItem(3, false);
		assertEquals(0xffdbdada, rowColor(list, 3));
		assertEquals(0xffffffff, rowColor(list, 2));
		// Another detail screen with a different one-article list is opened before the recreate.
		// The recreated activity must still show its own article at position 2.
		Robolectric.buildActivity(News_DetailsActivity.class, intent(featured(0, 1), 0)).setup();
		controller.recreate();
		assertEquals(article.getTitle(), text(page(controller.get(), 2), R.id.newtitleTextView));

		setOnline(false);
		int requests = serverRequests().size();
		// Opened offline with the same intent, the page still fills from cached data, and no
		// request asks for a content_id.
		News_DetailsActivity offline = Robolectric.buildActivity(News_DetailsActivity.class, next).setup().get();
		assertEquals(article.getTitle(), text(page(offline, 2), R.id.newtitleTextView));
		assertFalse(serverRequestsSince(requests).contains("content_id="));
	}

	@Test
	public void starAddsAndRemovesFavouriteAndIconShowsStoredState() throws Exception {
		// On this screen the star toggles the current article in favourites. ic_action_important
		// is shown while the article is not stored, and ic_action_unimportant while it is.
		ArrayList<Contents> list = featured(0, 2);
		News_DetailsActivity details = Robolectric.buildActivity(News_DetailsActivity.class, intent(list, 0)).setup().get();
		page(details, 0);
		assertEquals(R.drawable.ic_action_important, icon(details));
		DataSource dataSource = new DataSource(details);
		shadowOf(details).clickMenuItem(R.id.action_importance);
		assertEquals(list.get(0).getContent_id(), dataSource.getContents(FAVOURITES).get(0).getContent_id());
		assertEquals(R.drawable.ic_action_unimportant, icon(details));
		shadowOf(details).clickMenuItem(R.id.action_importance);
		assertTrue(dataSource.getContents(FAVOURITES).isEmpty());
		assertEquals(R.drawable.ic_action_important, icon(details));

		// Stores article 0 again, then checks that the icon follows the current page: page 1 is
		// not stored, page 0 is.
		shadowOf(details).clickMenuItem(R.id.action_importance);
		ViewPager pager = details.findViewById(R.id.pager);
		pager.setCurrentItem(1, false);
		page(details, 1);
		assertEquals(R.drawable.ic_action_important, icon(details));
		pager.setCurrentItem(0, false);
		assertEquals(R.drawable.ic_action_unimportant, icon(details));
		// A fresh activity reads the stored state, so the icon shows the article as a favourite
		// from the start.
		News_DetailsActivity again = Robolectric.buildActivity(News_DetailsActivity.class, intent(list, 0)).setup().get();
		page(again, 0);
		assertEquals(R.drawable.ic_action_unimportant, icon(again));
	}

	@Test
	public void shareSendsTitleAndUrlAndFeedbackSharesScreenshot() throws Exception {
		ArrayList<Contents> list = featured(0, 1);
		Contents article = list.get(0);
		News_DetailsActivity details = Robolectric.buildActivity(News_DetailsActivity.class, intent(list, 0)).setup().get();
		page(details, 0);
		shadowOf(details).clickMenuItem(R.id.action_share);
		// Share starts a chooser; the SEND intent with the title and web URL is carried in its
		// EXTRA_INTENT.
		Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(article.getTitle()) && text.contains(article.getWeb_url()));
		shadowOf(details).clickMenuItem(R.id.action_feedback);
		// Feedback shares a screenshot the same way from the detail screen and from MainActivity.
		assertScreenshotShared(details);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_feedback);
		assertScreenshotShared(main);
	}

	/**
	 * Checks that the chooser wraps an image/png SEND whose stream URI goes through the app's file
	 * provider to /shared/share_image.png. The file in the cache directory must start with the PNG
	 * signature bytes.
	 */
	private static void assertScreenshotShared(Activity activity) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.ixronix.prothomalotablet.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
		assertEquals("/shared/share_image.png", uri.getPath());
		byte[] png = Files.readAllBytes(new File(activity.getCacheDir(), "share_image.png").toPath());
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
	}

	@Test
	public void pageLoadsBannerAndSixPageChangesShowNoInterstitial() throws Exception {
		ActivityController<News_DetailsActivity> controller = Robolectric.buildActivity(News_DetailsActivity.class, intent(featured(0, 2), 0)).setup();
		assertTrue(page(controller.get(), 0).findViewById(R.id.adView) instanceof PublisherAdView);
		ViewPager pager = controller.get().findViewById(R.id.pager);
		// i % 2 alternates the pager between pages 1 and 0, making six page changes in all.
		for (int i = 1; i <= 6; i++) {
			pager.setCurrentItem(i % 2, false);
		}
		runFor(100);
		// No dialog and no started activity means no interstitial was shown after those changes.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// Runs the full teardown with the banner ad in place.
		controller.pause().stop().destroy();
	}
}
