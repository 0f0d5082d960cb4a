/*
 * Shows the images of one content item, named by the Content_id and Title extras. The screen does
 * no loading itself. It styles the action bar, then gives the grid, the full-screen pager, the
 * frame layout and the progress row to one GalleryAsynchronoustask and runs it. Later, taps on the
 * pager, the share menu item and the back handling all act through that same task or those views.
 * Analytics tracking starts in onStart and stops in onStop.
 */
package com.ixronix.news_gallery;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.asynchronoustask.GalleryAsynchronoustask;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.prothomalotablet.R;

/**
 * Shows the images of one photo item in a grid; a tapped image opens full screen in the pager.
 */
public class News_galleryActivity extends Activity
{
	private ActionBar bar;
	private Bundle bundle = null;
	private String title = null, content_id;
	private Context context;
	private StaggeredGridView galleryGridView;
	private NoScrollViewPager fullScreenImageViewPager;
	private FrameLayout middleFrameLayout;
	private LinearLayout moreProgressLinearLayout;
	private GalleryAsynchronoustask galleryTask;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_gallery);
		context = this;
		bundle = getIntent().getExtras();
		// Without extras, content_id and title stay null and are passed on as they are.
		if (bundle != null)
		{
			content_id = bundle.getString("Content_id");
			title = bundle.getString("Title");
		}
		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dddddd")));
		// The font tag colours the title black so it shows on the light grey bar.
		bar.setTitle(Html.fromHtml("<font color='#000000'>"+ title +"</font>"));
		bar.setIcon(R.drawable.footer);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		galleryGridView = (StaggeredGridView) findViewById(R.id.galleryGridView);
		fullScreenImageViewPager = (NoScrollViewPager) findViewById(R.id.fullScreenImageViewPager);
		middleFrameLayout = (FrameLayout) findViewById(R.id.middleFrameLayout);
		moreProgressLinearLayout = (LinearLayout) findViewById(R.id.moreProgressLinearLayout);

		// The task receives every view it fills, and the field keeps the instance because the tap
		// handler and the share item call back into it after execute.
		galleryTask = new GalleryAsynchronoustask(context, content_id, galleryGridView, fullScreenImageViewPager, middleFrameLayout, moreProgressLinearLayout);
		galleryTask.execute();

		// The pager's pages have no click listener, so a single tap on the pager toggles the
		// caption of the current image.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// The caption views belong to the task, so the activity only asks it to toggle
				// them.
				galleryTask.setHiddenText();
				return true;
			}
		});
		fullScreenImageViewPager.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				gestureDetector.onTouchEvent(event);
				// false lets the pager handle the touch too, so swiping still works.
				return false;
			}
		});
	}

	@Override
	protected void onStart()
	{
		// Tracking is tied to the screen's visible lifetime, so every onStart is matched by a Stop
		// in onStop.
		MyTracked.Start(this);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		MyTracked.Stop(this);
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the full screen pager, then leaves the screen.
		if (middleFrameLayout.getVisibility() == View.VISIBLE)
		{
			middleFrameLayout.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.gallery_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		// The up arrow goes through onBackPressed, so it also closes the full-screen layer before
		// it leaves the screen.
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_share:
			// Sharing is handed to the task.
			galleryTask.getShareLink();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
