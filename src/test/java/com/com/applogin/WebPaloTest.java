/*
 * Drives MainActivity's sign menu item through a whole cycle: log in, log out, then try again
 * while offline. Login state lives in static fields of ApplicationData, so logOut resets it after
 * each test. webViewOf finds the login WebView inside the dialog's view tree. console then plays
 * the role of the page's script by passing a console message to the WebView's chrome client, which
 * is how the activity learns the user's details.
 */
package com.com.applogin;

import static com.ixronix.prothomalotablet.TestHelper.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.ixronix.dal.ApplicationData;
import com.ixronix.preferences_manager.AppPreferences;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPaloTest {

	/**
	 * The USER_INFO_URL prefix is followed by JSON whose user field is itself a JSON string, so
	 * the name Karim sits inside two levels of escaping.
	 */
	public static final String USER_INFO = WebPalo.USER_INFO_URL + "{\"user\":\"{\\\"user_name\\\":\\\"Karim\\\"}\"}";

	@After
	public void tearDown() {
		logOut();
	}

	/** Login state is static, so each test that logs in clears it after. */
	public static void logOut() {
		ApplicationData.setLoginActive(false);
		ApplicationData.USER_NAME = "";
		ApplicationData.SESSION_STORE = "";
	}

	public static WebView webViewOf(Dialog dialog) {
		return find(dialog.getWindow().getDecorView());
	}

	/**
	 * The search is depth-first and the first WebView found wins. For a view that is not a group,
	 * the loop condition is false at once, so a leaf that is no WebView returns null.
	 */
	private static WebView find(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** What the page's script logs, as the host's engine hands it to the chrome client. */
	public static void console(WebView webView, String message) {
		shadowOf(webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "", 0, ConsoleMessage.MessageLevel.LOG));
	}

	@Test
	public void signItemLogsInAndOutAndWarnsOffline() {
		ApplicationData.setLoginActive(false);
		// The static flags are set before the activity is built, so setup sees a logged-out,
		// online state.
		MainActivity.off_line = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Menu menu = shadowOf(main).getOptionsMenu();
		// Item 4 is the sign item. The logged-out title at start ends in a space, while the one
		// set after logout below does not.
		assertEquals("Login ", menu.getItem(4).getTitle().toString());
		shadowOf(main).clickMenuItem(R.id.action_Sign);
		WebView webView = webViewOf(MainActivity.webLogin);
		assertEquals("file:///android_asset/login.html", shadowOf(webView).getLastLoadedUrl());
		// Logging the user info message completes the login. The item's title then names the user,
		// and the name is saved in preferences under USERNAME.
		console(webView, USER_INFO);
		assertEquals("Logout Karim", menu.getItem(4).getTitle().toString());
		assertEquals("Karim", new AppPreferences(main).getUserName("USERNAME"));

		// While logged in, the same item logs out and clears the static login flag.
		shadowOf(main).clickMenuItem(R.id.action_Sign);
		assertEquals("Login", menu.getItem(4).getTitle().toString());
		assertFalse(ApplicationData.isLoginActive());

		// Offline, the item shows an alert asking the user to check the connection.
		setOnline(false);
		shadowOf(main).clickMenuItem(R.id.action_Sign);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please check your internet connection and try again", shadowOf(dialog).getMessage().toString());
	}
}
