/*
 * Checks AppManager's date and display helpers in one Robolectric test: hour differences from a
 * timestamp string, Bengali digit and month conversion, date reformatting, and the font-size and
 * image switches read from default shared preferences. The preference checks depend on order: the
 * defaults are asserted first, then a scale of 0.8 and ImageON false are committed and the same
 * calls are repeated.
 */
package com.ixronix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	@Test
	public void dateDigitMonthAndFontSizeRules() {
		AppManager manager = new AppManager();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		long now = System.currentTimeMillis();
		// A null or unparseable timestamp gives Long.MAX_VALUE rather than an exception.
		assertEquals(Long.MAX_VALUE, manager.diffHours(null));
		assertEquals(Long.MAX_VALUE, manager.diffHours("yesterday"));
		// One minute ago counts as 0 hours.
		assertEquals(0, manager.diffHours(format.format(new Date(now - 60000))));
		// Three hours and one minute ago gives 3, so partial hours are dropped rather than rounded
		// up.
		assertEquals(3, manager.diffHours(format.format(new Date(now - 3 * 3600000 - 60000))));

		String bangla = manager.getdateInBangla("2026-12-17 08:30");
		assertEquals("২০২৬-১২-১৭ ০৮:৩০", bangla);
		// Converting text that already has Bengali digits returns it unchanged.
		assertEquals(bangla, manager.getdateInBangla(bangla));
		assertEquals("মে", manager.getMonth("05"));
		assertEquals("ডিসেম্বর", manager.getMonth("12"));
		assertEquals("১৭ ডিসেম্বর ২০২৬", manager.getDateFormate("2026-12-17 08:30:00"));
		// Text that does not parse as a date is returned as given.
		assertEquals("not a date", manager.getDateFormate("not a date"));

		Context context = RuntimeEnvironment.getApplication();
		assertEquals("24.0", AppManager.getFontSize(context, "24.0"));
		assertTrue(AppManager.getImageON(context));
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("FontSize", "0.8").putBoolean("ImageON", false).commit();
		// The stored scale multiplies the passed default: 24.0 × 0.8 = 19.2.
		assertEquals(19.2f, Float.parseFloat(AppManager.getFontSize(context, "24.0")), 0.01f);
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		AppManager.SetFontSize(context, text);
		// SetFontSize scales the view's current pixel size by the stored factor: 20px × 0.8 =
		// 16px.
		assertEquals(16f, text.getTextSize(), 0.01f);
		assertFalse(AppManager.getImageON(context));
	}
}
