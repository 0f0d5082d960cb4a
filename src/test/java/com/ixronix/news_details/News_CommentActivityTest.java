/*
 * Exercises an article's comment screen: opening it from the comment count on a detail page,
 * listing comments fetched from the server, and the comment dialog that first shows a login page
 * in a WebView and then posts the comment. Login state is shared through the WebPaloTest helpers
 * and ApplicationData, so tearDown logs out after each test and the next one starts logged out.
 * The posting test installs PostRecordingWebView, so the form post is captured and no request
 * leaves the test.
 */
package com.ixronix.news_details;

import static com.com.applogin.WebPaloTest.USER_INFO;
import static com.com.applogin.WebPaloTest.console;
import static com.com.applogin.WebPaloTest.webViewOf;
import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.com.applogin.WebPaloTest;
import com.ixronix.dal.ApplicationData;
import com.ixronix.dal.Contents;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class News_CommentActivityTest {

	/**
	 * The URL the comment form posts to; the test also sends it back through the page console,
	 * followed by a JSON body, to play the server's reply.
	 */
	static final String COMMENT_ONLINE_LINK = "http://www.dailynews.example/api/comments/comments_process_json/";

	/** Records what the page posts, as the host's engine would send it. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * URL of the last post; stays null until the page posts.
		 */
		String postedUrl;
		byte[] postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			postedData = data;
		}
	}

	@After
	public void tearDown() {
		// Logging out here keeps a login made in one test from leaking into the next one.
		WebPaloTest.logOut();
	}

	/**
	 * Builds the two extras the comment activity reads: a title and the content id whose comments
	 * it loads.
	 */
	private static Intent comments(String contentId) {
		return new Intent().putExtra("TITLE", "Story").putExtra("content_id", contentId);
	}

	@Test
	public void commentCountOpensListOfCommentsAndNoListWithoutComments() throws Exception {
		MainActivity.off_line = false;
		// Takes only the third featured article, whose content id is 101 and whose comments the
		// list check below expects.
		ArrayList<Contents> list = News_DetailsActivityTest.featured(2, 3);
		News_DetailsActivity details = Robolectric.buildActivity(News_DetailsActivity.class, News_DetailsActivityTest.intent(list, 0)).setup().get();
		News_DetailsActivityTest.page(details, 0).findViewById(R.id.commentcountTextView).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(News_CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(list.get(0).getTitle(), next.getStringExtra("TITLE"));
		assertEquals("101", next.getStringExtra("content_id"));

		News_CommentActivity activity = Robolectric.buildActivity(News_CommentActivity.class, next).setup().get();
		ListView listView = activity.findViewById(R.id.commentListView);
		// Comments load asynchronously, so the rows are read only once the adapter is set.
		waitUntil(() -> listView.getAdapter() != null);
		Set<String> names = new HashSet<>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			names.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.commenter_nameTextView)).getText().toString());
		}
		// A comment with no name is shown as "NO Name". A set is used so the check does not depend
		// on row order.
		assertEquals(Set.of("Rahim", "NO Name", "Karim"), names);

		// Content 102 has no comments, so both the list and the progress view end up hidden
		// instead of showing an empty list.
		News_CommentActivity none = Robolectric.buildActivity(News_CommentActivity.class, comments("102")).setup().get();
		waitUntil(() -> none.findViewById(R.id.commentListView).getVisibility() == View.GONE);
		assertEquals(View.GONE, none.findViewById(R.id.commentprogressLinearLayout).getVisibility());
	}

	@Test
	@Config(shadows = PostRecordingWebView.class)
	public void commentButtonAsksForLoginThenPostsCommentAndThanks() throws Exception {
		// Starting logged out makes the comment button show a toast and the login page instead of
		// the comment box.
		ApplicationData.setLoginActive(false);
		News_CommentActivity activity = Robolectric.buildActivity(News_CommentActivity.class, comments("101")).setup().get();
		activity.findViewById(R.id.comment).performClick();
		assertEquals("Please login to post comment", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView webView = webViewOf(dialog);
		assertEquals("file:///android_asset/login.html", shadowOf(webView).getLastLoadedUrl());

		// Passes USER_INFO as a console message from the page, which logs the user in. The login
		// is then visible in another activity: item 4 of the detail screen's menu reads "Logout
		// Karim".
		console(webView, USER_INFO);
		News_DetailsActivity details = Robolectric.buildActivity(News_DetailsActivity.class, News_DetailsActivityTest.intent(News_DetailsActivityTest.featured(2, 3), 0)).setup().get();
		assertEquals("Logout Karim", shadowOf(details).getOptionsMenu().getItem(4).getTitle().toString());
		EditText box = dialog.findViewById(R.id.commentTxt);
		assertTrue(dialog.isShowing());
		box.setText("Good & true");
		// Once logged in, the same dialog shows the comment box, and its button posts the text
		// through the WebView.
		dialog.findViewById(R.id.login_btn).performClick();
		PostRecordingWebView shadow = Shadow.extract(webView);
		assertEquals(COMMENT_ONLINE_LINK, shadow.postedUrl);
		String posted = new String(shadow.postedData);
		// The body is form-encoded, so "&" becomes %26 and each space becomes "+".
		assertTrue(posted, posted.contains("fk_content_id=101") && posted.contains("comment=Good+%26+true"));

		// A console message made of the post URL followed by a JSON success body marks the post as
		// accepted: the box is cleared and a thank-you toast appears.
		console(webView, COMMENT_ONLINE_LINK + "<pre>{\"status\":\"success\"}</pre>");
		assertEquals("", box.getText().toString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfully posted comment."));
		WebPaloTest.logOut();
		// After logging out, pressing comment again reuses the same dialog and the same WebView
		// instance.
		activity.findViewById(R.id.comment).performClick();
		assertEquals(webView, webViewOf(dialog));
	}
}
