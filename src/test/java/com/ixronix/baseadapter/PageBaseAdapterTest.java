/*
 * Checks PageBaseAdapter's rows: each one shows its page's title and a checkbox bound to the
 * page's selected flag. Clicking a box writes the flag back into the same CustomPage object the
 * test holds. Six pages are used, and only the last starts selected. A warning toast appears on
 * the fifth click, but that page is still selected.
 */
package com.ixronix.baseadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronix.dal.CustomPage;
import com.ixronix.dal.Page;
import com.ixronix.prothomalotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PageBaseAdapterTest {

	@Test
	public void rowsKeepSelectedFlagsAndWarnFromFifthCheck() {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<CustomPage> pages = new ArrayList<CustomPage>();
		for (int i = 0; i < 6; i++) {
			pages.add(new CustomPage(new Page("" + i, "0", "Page " + i, "", "", "", "", "" + i, ""), i == 5));
		}
		PageBaseAdapter adapter = new PageBaseAdapter(app, pages);
		ListView list = new ListView(app);
		CheckBox[] boxes = new CheckBox[6];
		for (int i = 0; i < 6; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals("Page " + i, ((TextView) row.findViewById(R.id.titlSutonnyMJBoldTextView)).getText().toString());
			boxes[i] = row.findViewById(R.id.listCheckBox);
		}
		assertTrue(boxes[5].isChecked());
		for (int i = 0; i < 4; i++) {
			boxes[i].performClick();
			assertTrue(pages.get(i).getSelected());
		}
		// There is no toast after four clicks, even though five pages are selected by now,
		// counting the preselected page 5.
		assertNull(ShadowToast.getTextOfLatestToast());
		boxes[4].performClick();
		assertTrue(pages.get(4).getSelected());
		assertEquals("Please Only Select 4 Item", ShadowToast.getTextOfLatestToast());
		// Unchecking works whatever the count; page 5's flag is cleared.
		boxes[5].performClick();
		assertFalse(pages.get(5).getSelected());
		// Row 0's view is reused as the convert view for position 5, so the adapter must rebind
		// the checkbox from the data and show page 5 as unchecked.
		assertFalse(((CheckBox) adapter.getView(5, (View) boxes[0].getParent(), list).findViewById(R.id.listCheckBox)).isChecked());
	}
}
