/*
 * Shows one news section as a staggered grid and loads more items as the user scrolls. Each load
 * is a FeaturedNewsAsynchronoustask that takes an offset and limit. Later tasks reuse the previous
 * task's adapter to append rows, and the last task supplies the total and the list saved on
 * recreation. A fresh fragment reads its section from the arguments. A recreated one reads it from
 * saved state and reloads only when online. On the front page, a breaking-news banner loads too
 * while the BrakingNews preference is true.
 */
package com.ixronix.prothomalotablet;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixronix.asynchronoustask.BreakingNewsAsynchronoustask;
import com.ixronix.asynchronoustask.FeaturedNewsAsynchronoustask;
import com.ixronix.dal.Contents;
import com.ixronix.internet.InternetManagers;
import com.ixronix.preferences_manager.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements AbsListView.OnScrollListener {

	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	public static boolean off_line = false;
	private StaggeredGridView featureGridView;
	private FeaturedNewsAsynchronoustask featuredNewsAsynchronoustask;
	private Context context;
	private Gson gson;
	private Bundle bundle;
	private String Api_arguments;
	private String title;
	private LinearLayout progressLinearLayout;
	private LinearLayout moreProgressLinearLayout;
	/**
	 * Offset of the next page request. The first request uses offset 0, and each later one adds
	 * limit, giving 10, 20, 30 and so on.
	 */
	private int count = 10;
	/**
	 * Page size sent with every request; count grows by it after each scroll load.
	 */
	private int limit = 10;
	private TextView breakingNewsTextView;
	private FrameLayout breakingnews_holder;
	private ImageView breakingNewsCloseImageView;
	/**
	 * Read from the arguments only on a fresh creation; a recreated fragment keeps false and
	 * passes that to every task.
	 */
	private Boolean referesh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		context = getActivity();

		View view = inflater.inflate(R.layout.fragment_main, container, false);

		// savedInstanceState is null on a fresh creation and non-null when the framework recreates
		// the fragment, for example after rotation.
		if (savedInstanceState == null) {

			bundle = getArguments();

			if (bundle != null) {

				Api_arguments = bundle.getString("Api_arguments");
				// A refresh of today's paper hands its date on separately.
				if (bundle.getString("ToDayDate") != null) Api_arguments = Api_arguments + "&" + bundle.getString("ToDayDate");
				title = bundle.getString("TITLE");
				referesh = bundle.getBoolean("referesh");

			}

			intiailizeViews(view);

			// *****************************************#################################****************************************************
			// ***********************Get Feature
			// News***********************************************
			// **********************************************#################################***************************************************

			featuredNewsAsynchronoustask = new FeaturedNewsAsynchronoustask(context, referesh, Api_arguments,title, 0, limit,
					featureGridView, null,progressLinearLayout,null);

			featuredNewsAsynchronoustask.execute();

			// setOnScrollListener

			featureGridView.setOnScrollListener(this);

			// *****************************************#################################****************************************************
			// **********************Get Braking News*********************************************
			// ******************************************#################################*****************************************************

			if ((new InternetManagers(context).GetNetworInformation()) && (!MainActivity.off_line) && (title.equals("প্রচ্ছদ")) && (new AppPreferences(context).getBrakingNews())) {

				new BreakingNewsAsynchronoustask(context, "content_types=breaking_news",breakingNewsTextView, breakingnews_holder,breakingNewsCloseImageView).execute();

			}

		} else {

			intiailizeViews(view);

			// *****************************************#################################****************************************************
			// ***********************Get Feature News***********************************************
			// ******************************************#################################*****************************************************

			if ((new InternetManagers(context).GetNetworInformation()) && (!MainActivity.off_line)) {

				Type type = new TypeToken<List<Contents>>() {
				}.getType();

				// time_key holds the JSON written in onSaveInstanceState; Gson gives null back
				// when the stored JSON was null.
				ArrayList<Contents> contentsList = (new Gson()).fromJson(savedInstanceState.getString("time_key"), type);

				// These values were saved from MainActivity's static fields, not from this
				// fragment's own fields.
				Api_arguments = savedInstanceState.getString("Api_arguments");

				title = savedInstanceState.getString("title");

				// The restored list is passed in, with offset 0 and the shared limit.
				featuredNewsAsynchronoustask = new FeaturedNewsAsynchronoustask(context, referesh, Api_arguments, title, 0, limit,
						featureGridView, null, progressLinearLayout,contentsList);
				
				featuredNewsAsynchronoustask.execute();

				// setOnScrollListener

				featureGridView.setOnScrollListener(this);

			}

			// *****************************************#################################****************************************************
			// **********************Get Braking News*********************************************
			// ******************************************#################################*****************************************************

			if ((new InternetManagers(context).GetNetworInformation())
					&& (!MainActivity.off_line) && (title.equals("প্রচ্ছদ"))
					&& (new AppPreferences(context).getBrakingNews())) {

				new BreakingNewsAsynchronoustask(context,"content_types=breaking_news", breakingNewsTextView,breakingnews_holder, breakingNewsCloseImageView).execute();

			}

		}

		return view;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		gson = new Gson();
		
		// The loaded list is stored as JSON under time_key and read back on recreation.
		// A fragment recreated while offline has no task, and stores no list.
		String contentsJson = gson.toJson(featuredNewsAsynchronoustask == null ? null : featuredNewsAsynchronoustask.getcontentsList());

		outState.putString("time_key", contentsJson);
		// Saving the activity's statics means a recreated fragment shows whatever section the
		// activity last recorded.
		outState.putString("Api_arguments", MainActivity.Api_arguments);
		outState.putString("title", MainActivity.title);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Toast.makeText(getActivity(), "SAVED_DATA_KEY", Toast.LENGTH_SHORT)
				.show();

	}

	// *****************************************#################################****************************************************
	// ******************************Intialize
	// Views*******************************************************
	// *****************************************#################################****************************************************

	private void intiailizeViews(View view) {

		featureGridView = (StaggeredGridView) view.findViewById(R.id.featureGridView);

		progressLinearLayout = (LinearLayout) view.findViewById(R.id.progressLinearLayout);
		moreProgressLinearLayout = (LinearLayout) view.findViewById(R.id.moreProgressLinearLayout);

		breakingNewsTextView = (TextView) view.findViewById(R.id.breakingNewsTextView);
		breakingnews_holder = (FrameLayout) view.findViewById(R.id.breakingnews_holder);
		breakingNewsCloseImageView = (ImageView) view.findViewById(R.id.breakingNewsCloseImageView);
	}

	// *****************************************#################################****************************************************
	// ******************************setOnScrollListener********************************************
	// ********************************************#################################**************************************************

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		// With a network, scrolling can request more items. Without one, a notice in the
		// activity's layout shows at the end of the list.
		if (new InternetManagers(context).GetNetworInformation()) {

			// The next page is requested when the visible end reaches count - 1 and more items
			// remain according to getTotal. With count 10, it fires once firstVisibleItem +
			// visibleItemCount reaches 9. The new task reuses the previous adapter to append.
			if ((firstVisibleItem + visibleItemCount >= (count - 1))&& (count < featuredNewsAsynchronoustask.getTotal())&& (new InternetManagers(context).GetNetworInformation()) && (!MainActivity.off_line)) {

				featuredNewsAsynchronoustask = new FeaturedNewsAsynchronoustask(context, referesh, Api_arguments, title, count,limit, featureGridView,featuredNewsAsynchronoustask.getPreviousAdapter(), moreProgressLinearLayout,null);
				featuredNewsAsynchronoustask.execute();

				// count moves on only after the task starts, so a request at offset 10 leaves
				// count at 20 for the next page.
				count = count + limit;
			}

		} else {

			// Looked up in the activity's view tree, not this fragment's view.
			LinearLayout loadMorelinearLayout = (LinearLayout) getActivity().findViewById(R.id.NoInternetProgressLinearLayout);

			// The last item is visible when the sum passes totalItemCount - 1. For example, with
			// 20 items, first 12 and 8 visible, 20 > 19 shows the notice; scrolling back above the
			// end hides it.
			if ((firstVisibleItem + visibleItemCount) > (totalItemCount - 1)) {

				if (loadMorelinearLayout.getVisibility() == View.GONE) {

					loadMorelinearLayout.setVisibility(View.VISIBLE);

				}
			} else {

				if (loadMorelinearLayout.getVisibility() == View.VISIBLE) {

					loadMorelinearLayout.setVisibility(View.GONE);

				}

			}

		}

	}

	/**
	 * Left empty; the interface requires it, and paging relies on onScroll alone.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
