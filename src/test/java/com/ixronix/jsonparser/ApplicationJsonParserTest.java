/*
 * Feeds hand-built JSON to ApplicationJsonParser and checks how it treats incomplete input. For
 * pages, an entry that lacks fields is skipped. For a contents list, one incomplete item makes the
 * whole parse throw. Attachments and comments drop entries that lack fields, and an empty
 * attachment or comment set arrives as "[]". page() and ITEM build the fixtures; ITEM leaves its
 * closing brace off so that callers can add detail fields.
 */
package com.ixronix.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixronix.dal.Attachments;
import com.ixronix.dal.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplicationJsonParserTest {

	/**
	 * Builds one "id":{...} member of the pages object with all nine fields, parent 0 and sort
	 * order 1.
	 */
	private static String page(String id, String arguments) {
		return "\"" + id + "\":{\"id\":\"" + id + "\",\"parent\":\"0\",\"title\":\"T" + id + "\",\"description\":\"\",\"api_arguments\":\""
				+ arguments + "\",\"capability\":\"\",\"icon\":\"\",\"sort_order\":\"1\",\"modified_time\":\"\"}";
	}

	private static final String ITEM = "{\"content_id\":\"7\",\"title\":\"A\",\"subtitle\":\"\",\"author_display_name\":\"\",\"excerpt\":\"\","
			+ "\"content_type\":\"article\",\"content_thumbnail_image\":\"//x/200x150x1/a.jpg\",\"content_banner_image\":\"\",\"comment_count\":\"0\","
			+ "\"comment_status\":\"\",\"view_count\":\"0\",\"published_time\":\"\",\"modified_time\":\"\",\"edition\":\"\",\"media_tags\":\"\","
			+ "\"content_thumbnail_image_square\":\"\",\"web_url\":\"u\"";

	@Test
	public void pagesSkipIncompleteEntriesAndRepairContentTagsOnlyFor49And34() throws Exception {
		// Entry 8 has only an id and a title, so it is skipped, which leaves 3 pages. Page 3 keeps
		// its arguments, while pages 49 and 34 lose the content_tags value and gain a leading "&".
		// For example, "a=1&content_tags=5" becomes "&a=1&content_tags=".
		ArrayList<Page> pages = new ApplicationJsonParser().getPages("{" + page("3", "a=1&content_tags=5") + ","
				+ page("49", "a=1&content_tags=5") + "," + page("34", "content_tags=9&b=2") + ",\"8\":{\"id\":\"8\",\"title\":\"no parent\"}}");
		assertEquals(3, pages.size());
		assertEquals("a=1&content_tags=5", pages.get(0).getApi_arguments());
		assertEquals("&a=1&content_tags=", pages.get(1).getApi_arguments());
		assertEquals("&content_tags=&b=2", pages.get(2).getApi_arguments());
	}

	@Test
	public void contentsNeedEveryFieldAndTotalDefaultsToZero() throws Exception {
		ApplicationJsonParser parser = new ApplicationJsonParser();
		String list = "{\"total\":\"23\",\"contents\":[" + ITEM + "}]}";
		// The string "23" is read as the number 23, and a list without a total gives 0.
		assertEquals(23, parser.getTotal(list));
		assertEquals(0, parser.getTotal("{\"contents\":[]}"));
		assertEquals("7", parser.getContents(list).get(0).getContent_id());
		try {
			// The second item lacks web_url, and the whole call throws instead of skipping that
			// item.
			parser.getContents("{\"total\":\"2\",\"contents\":[" + ITEM + "}," + ITEM.replace(",\"web_url\":\"u\"", "") + "}]}");
			fail("an item without web_url must not parse");
		} catch (Exception expected) {
		}
	}

	@Test
	public void emptyAttachmentsAndCommentsAreMarkedByBrackets() throws Exception {
		ApplicationJsonParser parser = new ApplicationJsonParser();
		String detail = ITEM + ",\"description\":\"<p>x</p>\",\"attachments\":";
		// An attachments value of "[]" yields an empty list.
		assertTrue(parser.getContentsDetail(detail + "[]}").getAttachments().isEmpty());
		String media = "\"media_description\":\"d\",\"media_extension\":\"jpg\",\"media_type\":\"image\",\"media_file\":\"//x/1.jpg\"}";
		// The second attachment lacks media_title and is dropped, so only "one" remains.
		ArrayList<Attachments> attachments = parser.getContentsDetail(detail + "{\"0\":{\"media_title\":\"one\"," + media + ",\"1\":{" + media + "}}").getAttachments();
		assertEquals(1, attachments.size());
		assertEquals("one", attachments.get(0).getMedia_title());
		// Unlike attachments, comments given as "[]" come back as null, not as an empty list.
		assertNull(parser.getComments("[]"));
		// Comment 6 has only its id, so it is skipped, which leaves comment 5 alone.
		assertEquals(1, parser.getComments("{\"5\":{\"comment_id\":\"5\",\"parent\":\"0\",\"label_depth\":\"0\",\"commenter_name\":\"null\","
				+ "\"commenter_image\":\"\",\"comment\":\"c\",\"create_time\":\"\",\"comment_status\":\"1\",\"like_count\":\"0\",\"dislike_count\":\"0\","
				+ "\"like_me\":\"0\",\"dislike_me\":\"0\",\"device\":\"\",\"content_id\":\"7\"},\"6\":{\"comment_id\":\"6\"}}").size());
	}
}
