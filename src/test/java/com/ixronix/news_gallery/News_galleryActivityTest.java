/*
 * Walks the photo-gallery flow end to end, starting from MainActivity. It picks the photos group
 * in the drawer and opens the first gallery tile, then covers the image grid and the full-screen
 * pager with tap-toggled captions. It also checks the pager's scroll lock, back handling, sharing,
 * and reopening offline from cache. Choosing a drawer section changes static fields on
 * MainActivity, so restore resets those fields and connectivity after the test.
 */
package com.ixronix.news_gallery;

import static com.ixronix.prothomalotablet.TestHelper.runFor;
import static com.ixronix.prothomalotablet.TestHelper.serverRequests;
import static com.ixronix.prothomalotablet.TestHelper.serverRequestsSince;
import static com.ixronix.prothomalotablet.TestHelper.setOnline;
import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.dal.Page;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class News_galleryActivityTest {

	@After
	public void restore() {
		setOnline(true);
		// Puts back the home section's title, arguments and type, which the drawer click changed.
		MainActivity.title = "প্রচ্ছদ";
		MainActivity.Api_arguments = "content_types=article&special_filter=featured";
		MainActivity.newsType = "";
	}

	@Test
	public void photoTileOpensGalleryPagerCaptionShareAndOfflineCache() throws Exception {
		MainActivity.off_line = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView drawer = main.findViewById(R.id.menuExpandableListView);
		waitUntil(() -> drawer.getExpandableListAdapter() != null);
		int photos = 0;
		// Scans the drawer groups until the photos title matches, so the test does not depend on
		// where that group sits.
		while (!((Page) drawer.getExpandableListAdapter().getGroup(photos)).getTitle().equals("ছবি")) {
			photos++;
		}
		drawer.performItemClick(null, photos, photos);
		StaggeredGridView[] tiles = new StaggeredGridView[1];
		// The grid is looked up again on each poll, because choosing a section replaces the
		// fragment that holds it. The wait ends when the two gallery tiles are bound.
		waitUntil(() -> (tiles[0] = main.findViewById(R.id.featureGridView)).getAdapter() != null && tiles[0].getAdapter().getCount() == 2);
		runFor(100);
		assertEquals("Photo gallery 1", ((TextView) tiles[0].getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
		tiles[0].getChildAt(0).performClick();
		// Advances the clock so the tile click's activity start is recorded.
		runFor(1000);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(News_galleryActivity.class.getName(), open.getComponent().getClassName());
		// The gallery reads its extras as "Content_id" and "Title".
		assertEquals("301", open.getStringExtra("Content_id"));
		assertEquals("Photo gallery 1", open.getStringExtra("Title"));

		News_galleryActivity gallery = Robolectric.buildActivity(News_galleryActivity.class, open).setup().get();
		StaggeredGridView grid = gallery.findViewById(R.id.galleryGridView);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(4, grid.getAdapter().getCount());
		runFor(100);
		// Waits until the first gallery image has been written to the image loader's disk cache.
		waitUntil(() -> ImageLoader.getInstance().getDiskCache().get("http://www.dailynews.example/contents/uploads/gallery/301_1.jpg").exists());
		// Clicking the second image opens the full-screen frame with the pager on page 1.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		runFor(100);
		View frame = gallery.findViewById(R.id.middleFrameLayout);
		NoScrollViewPager pager = gallery.findViewById(R.id.fullScreenImageViewPager);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, captionOf(pager, "Photo 2 of gallery 301").getVisibility());
		long time = SystemClock.uptimeMillis();
		// A quick tap on the same point, 50 ms from down to up, toggles the caption block of the
		// current page only.
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(View.INVISIBLE, captionOf(pager, "Photo 2 of gallery 301").getVisibility());
		// The neighbouring page, already laid out, keeps its caption visible.
		assertEquals(View.VISIBLE, captionOf(pager, "Photo 1 of gallery 301").getVisibility());
		// With scrolling disabled, a swipe from x=300 to x=0 must leave the pager on page 1.
		pager.disableScroll();
		for (int x = 300; x >= 0; x -= 50) {
			// Sends DOWN at x=300, MOVE events at 250 down to 50, and UP at x=0. They are
			// timestamped 100 to 400 ms after the start.
			pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 400 - x, x == 300 ? MotionEvent.ACTION_DOWN : x == 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		runFor(1000);
		assertEquals(1, pager.getCurrentItem());
		// Back first closes the full-screen frame and leaves the activity open.
		gallery.onBackPressed();
		assertEquals(View.GONE, frame.getVisibility());
		assertFalse(gallery.isFinishing());

		shadowOf(gallery).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text carries the gallery title and the article's web URL.
		assertTrue(text.contains("Photo gallery 1") && text.contains("http://www.dailynews.example/article/301"));

		setOnline(false);
		int requests = serverRequests().size();
		// Reopened offline with the same intent, the grid fills with all four images from cache,
		// and no request asks for content 301.
		News_galleryActivity offline = Robolectric.buildActivity(News_galleryActivity.class, open).setup().get();
		StaggeredGridView cached = offline.findViewById(R.id.galleryGridView);
		waitUntil(() -> cached.getAdapter() != null);
		assertEquals(4, cached.getAdapter().getCount());
		assertFalse(serverRequestsSince(requests).contains("content_id=301"));
		shadowOf(offline).clickMenuItem(R.id.action_share);
		Intent send = shadowOf(offline).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Sharing offline gives the same text as online.
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Searches the pager's attached pages for the one with the caption and returns its caption
	 * container. It throws AssertionError when no attached page has that caption.
	 */
	private static View captionOf(ViewGroup pager, String caption) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.imageCaptionTextView)).getText().toString().equals(caption)) {
				return page.findViewById(R.id.detaiContainlLinearLayout);
			}
		}
		throw new AssertionError("no page with caption " + caption);
	}
}
