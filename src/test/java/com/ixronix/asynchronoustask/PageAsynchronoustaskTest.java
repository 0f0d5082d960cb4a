/*
 * Checks the navigation drawer that MainActivity builds from its stored pages. menu() starts the
 * activity and waits for the drawer's adapter. It then flattens each group into one string, so a
 * whole drawer can be compared with a single list. store() writes pages straight into the
 * DataSource before the activity starts, which lets a test set the order and the parent links.
 */
package com.ixronix.asynchronoustask;

import static com.ixronix.prothomalotablet.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ixronix.dal.Page;
import com.ixronix.database.DataSource;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageAsynchronoustaskTest {

	@After
	public void reset() {
		// MainActivity keeps the chosen section in static fields, and without this reset they
		// would carry over into the next test.
		MainActivity.title = MainActivity.Api_arguments = MainActivity.newsType = null;
	}

	/** The drawer MainActivity builds, one entry a group: its title, then its children after ": ". */
	private static List<String> menu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView drawer = main.findViewById(R.id.menuExpandableListView);
		// The adapter is set later than setup returns, so the test waits for it before reading it.
		waitUntil(() -> drawer.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
		List<String> groups = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			List<String> children = new ArrayList<>();
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				children.add(((Page) adapter.getChild(g, c)).getTitle());
			}
			// For example, a group with two children becomes "আজকের পত্রিকা: প্রথম পাতা, শেষ
			// পাতা", and a group without children is just its title.
			groups.add(((Page) adapter.getGroup(g)).getTitle() + (children.isEmpty() ? "" : ": " + String.join(", ", children)));
		}
		return groups;
	}

	private static void store(String id, String parent, String title, String sortOrder) {
		// The page's api_arguments tag it with its own id. Only the id, parent, title and sort
		// order vary between calls.
		new DataSource(RuntimeEnvironment.getApplication()).setPages(new Page(id, parent, title, "", "content_types=article&content_tags=" + id, "", "", sortOrder, ""));
	}

	@Test
	public void serverPagesGroupChildrenAndAppendTheFavouritesPage() {
		assertEquals(List.of("প্রচ্ছদ", "আজকের পত্রিকা: প্রথম পাতা, শেষ পাতা", "বাংলাদেশ", "খেলা", "ছবি", "প্রিয় সংবাদ"), menu());
		List<Page> stored = new DataSource(RuntimeEnvironment.getApplication()).getPages();
		Page favourites = stored.stream().filter(p -> p.getTitle().equals("প্রিয় সংবাদ")).findFirst().get();
		assertEquals("content_types=article&special_filter=favorite", favourites.getApi_arguments());
		// There are 8 stored rows: five top-level server pages, the two children of আজকের পত্রিকা,
		// and the appended favourites page.
		assertEquals(8, stored.size());
	}

	@Test
	public void storedPagesSortByNumericOrderWithLeftoversAsSingleGroups() {
		// The sort orders are compared as numbers, so 9 comes before 10, and the same rule orders
		// Child nine before Child ten inside Group. Orphan's parent 8 has no stored page, so it
		// stands as its own group at its sort order 5. That gives the order 1, 2, 5, 9, 10.
		store("4", "0", "Ten", "10");
		store("71", "7", "Child ten", "10");
		store("7", "0", "Group", "2");
		store("3", "0", "Nine", "9");
		store("72", "7", "Child nine", "9");
		store("1", "0", "Home", "1");
		store("81", "8", "Orphan", "5");
		assertEquals(List.of("Home", "Group: Child nine, Child ten", "Orphan", "Nine", "Ten"), menu());
	}
}
