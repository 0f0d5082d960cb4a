/*
 * Exercises DataSource's storage rules against a real database in Robolectric. Contents are keyed
 * by content id together with the exact api_arguments string. The favourites argument acts as a
 * toggle that also swaps the star icon on the details menu. Pages, content details and gallery
 * images each keep one row per key, and a later write replaces the earlier one. contents() and
 * detail() build minimal records where only the id, title, type and web URL matter.
 */
package com.ixronix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.ixronix.dal.Attachments;
import com.ixronix.dal.Contents;
import com.ixronix.dal.ContentsDetail;
import com.ixronix.dal.Page;
import com.ixronix.prothomalotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

	private static final String FAVOURITES = "content_types=article&special_filter=favorite";
	private final Context context = RuntimeEnvironment.getApplication();
	private final DataSource dataSource = new DataSource(context);

	private static Contents contents(String id, String title) {
		return new Contents(id, title, "", "", "", "article", "", "", "0", "", "0", "", "", "", "", "", "http://w/" + id, false);
	}

	private static ContentsDetail detail(String id, String title) {
		return new ContentsDetail(id, title, "", "", "<p>body</p>", "", "article", "", "", "0", "", "0", "", "", "", "", "", null, "http://w/" + id);
	}

	/**
	 * Item 5 of the details menu is the favourite star. The resource id the icon was made from
	 * tells which star is showing.
	 */
	private static int icon(Menu menu) {
		return shadowOf(menu.getItem(5).getIcon()).getCreatedFromResId();
	}

	@Test
	public void contentsAreKeptPerEncodedArgumentAndStarToggles() {
		// Writing id 7 twice under tag 3 leaves one row holding the later title A2. The same id
		// under tag 4 is a separate row.
		dataSource.setContents(context, contents("7", "A"), "content_types=article&content_tags=3", false, null);
		dataSource.setContents(context, contents("7", "A2"), "content_types=article&content_tags=3", false, null);
		dataSource.setContents(context, contents("7", "A"), "content_types=article&content_tags=4", false, null);
		assertEquals(1, dataSource.getContents("content_types=article&content_tags=3").size());
		assertEquals("A2", dataSource.getContents("content_types=article&content_tags=3").get(0).getTitle());
		assertEquals(1, dataSource.getContents("content_types=article&content_tags=4").size());
		assertFalse(dataSource.DataiSEmpty("contents", "api_arguments", "content_types=article&content_tags=3"));
		// Lookup matches the whole argument string, so "content_types=article", a prefix of a
		// stored argument, counts as empty.
		assertTrue(dataSource.DataiSEmpty("contents", "api_arguments", "content_types=article"));

		Menu menu = new PopupMenu(context, new View(context)).getMenu();
		new MenuInflater(context).inflate(R.menu.details_menu, menu);
		// Saving under the favourites argument with the toggle flag adds the item and sets the
		// icon to ic_action_unimportant.
		dataSource.setContents(context, contents("7", "A"), FAVOURITES, true, menu);
		assertEquals(1, dataSource.getContents(FAVOURITES).size());
		assertEquals(R.drawable.ic_action_unimportant, icon(menu));
		// The icon is cleared first, so the next assertion proves that CheckFavirate sets it again
		// from the stored favourite.
		menu.getItem(5).setIcon(null);
		dataSource.CheckFavirate(context, detail("7", "A"), FAVOURITES, menu);
		assertEquals(R.drawable.ic_action_unimportant, icon(menu));
		// A second toggle of the same item removes it from favourites and sets
		// ic_action_important. The copy under tag 4 is left alone.
		dataSource.setContents(context, contents("7", "A"), FAVOURITES, true, menu);
		assertTrue(dataSource.getContents(FAVOURITES).isEmpty());
		assertEquals(R.drawable.ic_action_important, icon(menu));
		assertEquals(1, dataSource.getContents("content_types=article&content_tags=4").size());
	}

	@Test
	public void pagesDetailsAndImagesKeepOneRowPerKey() {
		// Pages are keyed by id, so the second write of id 3 replaces the title Old.
		dataSource.setPages(new Page("3", "0", "Old", "", "a=1", "", "", "1", ""));
		dataSource.setPages(new Page("3", "0", "New", "", "a=1", "", "", "1", ""));
		assertEquals(1, dataSource.getPages().size());
		assertEquals("New", dataSource.getPages().get(0).getTitle());

		dataSource.setContentsDetail(detail("7", "Old"), "7");
		dataSource.setContentsDetail(detail("7", "New"), "7");
		ContentsDetail stored = dataSource.getContentsDetail("7");
		assertEquals("New", stored.getTitle());
		assertEquals("<p>body</p>", stored.getDescription());
		assertEquals("http://w/7", stored.getWeb_url());
		assertNull(dataSource.getContentsDetail("8"));
		// The key is the second argument and not the detail's own id, so a detail with an empty id
		// still replaces the row stored under 7.
		dataSource.setContentsDetail(detail("", "Without id"), "7");
		assertEquals("Without id", dataSource.getContentsDetail("7").getTitle());

		// Gallery rows are keyed by content id and position: a second ("301", "2") replaces the
		// first, and content 302 stays separate.
		dataSource.setGallery(new Attachments("one", "", "jpg", "image", "//x/1.jpg"), "301", "1");
		dataSource.setGallery(new Attachments("two", "", "jpg", "image", "//x/2.jpg"), "301", "2");
		dataSource.setGallery(new Attachments("two again", "", "jpg", "image", "//x/2.jpg"), "301", "2");
		dataSource.setGallery(new Attachments("other", "", "jpg", "image", "//x/3.jpg"), "302", "3");
		assertEquals(2, dataSource.getGallery("301").size());
		assertEquals("two again", dataSource.getGallery("301").get(1).getMedia_title());
		// The padded id still finds content 302's row, so the id is trimmed before the lookup.
		assertEquals(1, dataSource.getGallery(" 302 ").size());
	}
}
