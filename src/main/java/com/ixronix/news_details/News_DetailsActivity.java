/*
 * Pages through a list of news Contents passed in the intent, one CardFragment per item, starting
 * at the position the caller chose. A ViewPager and, on layouts that include it, a side ListView
 * are kept in step: selecting a page moves and highlights the list row, and tapping a row moves
 * the pager. The count field holds the current position shared by both listeners. Page selections
 * are also counted toward showing an interstitial ad.
 */
package com.ixronix.news_details;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import astuetz.CardFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ixronix.baseadapter.NewsListBaseAdapter;
import com.ixronix.dal.Contents;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class News_DetailsActivity extends FragmentActivity
{

	private ViewPager pager;
	private MyPagerAdapter adapter;
	private Bundle bundle = null;
	private String title = null;
	private Context context;
	private ArrayList<Contents> contentsList;
	/**
	 * Current page index, seeded from the intent's POSITION extra (default 0) and updated on each
	 * page selection.
	 */
	private int count = 0;
	private ListView newListListView;
	private ActionBar bar;
	/**
	 * Stays null on layouts without the side list, and the page listener checks that before
	 * touching the list.
	 */
	private NewsListBaseAdapter newsListBaseAdapter = null;
	/**
	 * Counts page selections starting from 1; onPageSelected shows an ad when it reaches 7 and
	 * resets it.
	 */
	private int adShowCount = 1;
	private PublisherInterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details_two);
		context = this;
		bundle = getIntent().getExtras();

		if (bundle != null)
		{
			title = bundle.getString("Title");
			// The list arrives as a serialized extra, and the pager needs it non-null because
			// getCount reads its size.
			contentsList = (ArrayList<Contents>) bundle.getSerializable("contentsList");
			count = bundle.getInt("POSITION", 0);
		}
		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dddddd")));
		bar.setTitle(Html.fromHtml("<font color='#000000'>"+ title +"</font>"));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		bar.setIcon(R.drawable.footer);

		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		// The adapter is set before setCurrentItem so the starting position exists among the
		// pages.
		pager.setAdapter(adapter);
		pager.setCurrentItem(count);
		// The listener is attached after the initial setCurrentItem, so the jump to the starting
		// page neither updates the list nor counts toward an ad.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
	
				@Override
				public void onPageScrolled(int arg0,float arg1, int arg2) {
				}
	
				@Override
				public void onPageSelected(int pageCount)
				{
					if (newsListBaseAdapter != null)
					{
						newsListBaseAdapter.setPostion(pageCount);
						newListListView.setSelection(pageCount);
					}
					count = pageCount;					  
					// show an interstitial ad after every sixth page change
					adShowCount++;
					// Starting at 1, the sixth selection makes the counter 7; a fresh ad object is
					// requested, and it is shown only from onAdLoaded because loadAd returns
					// before loading finishes.
					if(adShowCount == 7){
						interstitialAd = new PublisherInterstitialAd(News_DetailsActivity.this);
						interstitialAd.setAdUnitId("/YOUR_NETWORK_CODE/Apps_Tab_interstitial");
						interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
						interstitialAd.setAdListener(new AdListener(){
						@Override
						public void onAdLoaded()
						{
							if (interstitialAd.isLoaded())
							{
								interstitialAd.show();
							}
						}	
					});
					adShowCount = 1;
					}	
				}
	
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		// ----------------------------------ListView Set---------------------------------//
		if (findViewById(R.id.newListListView) != null)
		{
			newListListView = (ListView) findViewById(R.id.newListListView);
			// Single choice mode lets the adapter's stored position act as the one highlighted
			// row.
			newListListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			newsListBaseAdapter = new NewsListBaseAdapter(context,contentsList);
			newListListView.setAdapter(newsListBaseAdapter);
			newListListView.setSelection(count);
			newsListBaseAdapter.setPostion(count);
			newListListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3)
				{
					// Moving the pager fires onPageSelected, which also updates count and the list
					// selection.
					pager.setCurrentItem(position);
					newsListBaseAdapter.setPostion(position);
					newListListView.setSelection(count);
				}
			});
		}
		// ----------------------------End-----------------------------//

	}

	@Override
	protected void onStart()
	{
		MyTracked.Start(this);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		MyTracked.Stop(this);
		super.onStop();
	}
	
	

	public class MyPagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * Tracks the page the pager currently shows, as reported through setPrimaryItem.
		 */
		private Fragment mCurrentFragment;
		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Every page is built from the same shared list and title, with only the position
			// differing.
			return CardFragment.newInstance(position, contentsList, title);
		}

		@Override
		public int getCount()
		{
			return contentsList.size();
		}
		
		public Fragment getCurrentFragment()
	    {
	        return mCurrentFragment;
	    }
		@Override
	    public void setPrimaryItem(ViewGroup container, int position, Object object)
	    {
	        // Only a different object replaces the stored fragment, while the superclass call
	        // still runs every time.
	        if (getCurrentFragment() != object)
	        {
	            mCurrentFragment = (Fragment) object;
	        }
	        super.setPrimaryItem(container, position, object);
	    }	
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home acts like the back button and closes this screen.
			onBackPressed();
			return super.onOptionsItemSelected(item);

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
