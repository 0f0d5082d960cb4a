/*
 * Launches SplashActivity with the launcher intent and waits for the activity it starts. It then
 * builds that MainActivity and, once its section drawer and featured grid both have adapters,
 * prints the action-bar title, every section title and every tile title to standard output. It
 * asserts nothing, so a failure shows only as a waitUntil timeout or an exception.
 */
package com.ixronix.prothomalotablet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does and prints what the home screen shows (README's start
 * command). It plays the host's part only: it runs the main looper while the app's tasks work.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent[] next = new Intent[1];
		// waitUntil's idle runs only messages that are already due, so runFor(50) also advances
		// the clock on each try and lets the splash's delayed messages fire.
		TestHelper.waitUntil(() -> {
			TestHelper.runFor(50);
			return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		StaggeredGridView grid = main.findViewById(R.id.featureGridView);
		ExpandableListView drawer = main.findViewById(R.id.menuExpandableListView);
		TestHelper.waitUntil(() -> grid.getAdapter() != null && drawer.getExpandableListAdapter() != null);
		System.out.println("Action bar: " + main.getActionBar().getTitle());
		for (int i = 0; drawer.getExpandableListAdapter() != null && i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
			// Each group is cast to Page, so a drawer adapter that returns any other type throws
			// ClassCastException here.
			System.out.println("Section: " + ((com.ixronix.dal.Page) drawer.getExpandableListAdapter().getGroup(i)).getTitle());
		}
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			// Each tile is built fresh through getView with no recycled view, and only its title
			// view is read.
			TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.titleTextView);
			System.out.println("Tile: " + title.getText());
		}
	}
}
