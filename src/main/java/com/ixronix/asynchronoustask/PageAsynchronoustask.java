package com.ixronix.asynchronoustask;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixronix.baseadapter.MainMenuExpandableAdapter;
import com.ixronix.dal.MainMenu;
import com.ixronix.dal.Page;
import com.ixronix.database.DataSource;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.internet.InternetManagers;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.MainFragment;
import com.ixronix.prothomalotablet.R;
import com.ixronix.servercommunication.HttpPostClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Loads the pages in the background, builds the drawer menu from them, then on the UI thread
 * installs the adapter, the click handling and the page cache.
 */
public class PageAsynchronoustask extends AsyncTask<Void, Void, String> {

	// class variables

	private Context context;
	private ArrayList<MainMenu> mainMenusList;
	private ArrayList<Page> pagesList;

	private ExpandableListView menuExpandableListView;
	private MainMenuExpandableAdapter menuExpandableAdapter;

	private DataSource dataSource;
	private String JsonResponse;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private ActionBar bar ;
	private DrawerLayout drawerLayout ;

	/**
	 * Constructor
	 */

	public PageAsynchronoustask(Context context,
			ExpandableListView menuExpandableListView,
			FragmentManager fragmentManager,
			FragmentTransaction fragmentTransaction,ActionBar bar,DrawerLayout drawerLayout) {

		// Initialize
		this.context = context;

		this.fragmentManager = fragmentManager;
		this.fragmentTransaction = fragmentTransaction;
		dataSource = new DataSource(context);
		
		mainMenusList = new ArrayList<MainMenu>();
		this.menuExpandableListView = menuExpandableListView;	
		
		this.bar = bar ; 
		this.drawerLayout = drawerLayout ;

	}

	@Override
	protected String doInBackground(Void... params) {

		try {
			// Goes to the network only when a connection exists and the app's offline flag is off;
			// otherwise the menu comes from the database alone.
			if (new InternetManagers(context).GetNetworInformation()
					&& !MainActivity.off_line) { // if network is on

				pagesList = dataSource.getPages();
				// The server is asked only when the database holds no pages, so a filled cache is
				// never refreshed here.
				if (pagesList.isEmpty()) {
					pagesList.clear();
					
					 JsonResponse = HttpPostClient.setHttpPostClient("http://news.example/api/mobile_api/get_pages?APP_ID=YOUR_APP_ID"); 
					 pagesList = new ApplicationJsonParser().getPages(JsonResponse); // call method of ApplicationJsonParser and pass a parameter and get return value
					
					 
					 // Appended after parsing with parent "0", so it always becomes a top-level
					 // group of its own.
					 pagesList.add(new Page("91","0","\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09b8\u0982\u09ac\u09be\u09a6","","content_types=article&special_filter=favorite","","","901","")); 
					 


				}

			}

			else { // networkcash


				// get pages from database
				pagesList = dataSource.getPages();

			}

			/**
			 * pages ko sort kora hocche position onujai
			 * */

			Collections.sort(pagesList, new Comparator<Page>() {

				@Override
				public int compare(Page ob1, Page ob2) {
					// Sort orders compare as integers, as in selectionSort.
					return Integer.valueOf(ob1.getSort_order()).compareTo(Integer.valueOf(ob2.getSort_order()));

				}
			});

			
			/***
			 * pages list take mainmenu format e convert kora hocche
			 * */
			
			if (!pagesList.isEmpty()) {
				
				// fetch parents of main menu and from a integer arraylist
				
				ArrayList<Integer> parentIds = new ArrayList<Integer>();
				// Holds each distinct non-zero parent id once; parentIds keeps them in first-seen
				// order, e.g. parents 0,3,5,3 give [3,5].
				Set<String> parentIdSet = new HashSet<String>();
				for (int i = 0; i < pagesList.size(); i++) {
					
					// A non-numeric parent or id throws here; the outer catch then ends the task
					// with a partly built menu.
					if (Integer.parseInt(pagesList.get(i).getParent())!=0) {
						if (parentIdSet.add(pagesList.get(i).getParent())) { // if it is can be inserted in HashSet then this is parent
							
							parentIds.add(
									Integer.parseInt(pagesList.get(i).getParent())
									);
							
						}
						
					}
					
				}
				
				// Records every page already placed in a group, so the last loop adds only pages
				// not yet used.
				Set<Page> mainMenuSet = new HashSet<Page>();

				
				/**
				 * adding first menu
				 * */

				// The first page after sorting becomes a group without children, unless it is a
				// parent or a child, which the parent loop below places.
				if (Integer.parseInt(pagesList.get(0).getParent()) == 0 && !parentIds.contains(Integer.parseInt(pagesList.get(0).getId()))) {
					mainMenusList.add(new MainMenu(pagesList.get(0), null));
					mainMenuSet.add(pagesList.get(0));
				}
				
				
				/**
				 * adding parent menu
				 * */
								
				for (int i = 0; i < parentIds.size(); i++) {
					
					// Stays null when no page carries this parent id; its children then stay single
					// groups.
					Page page=null ;

					ArrayList<Page> pages = new ArrayList<Page>();
					
					
					
					for (int j = 0; j < pagesList.size(); j++) {
						
						

						
						// One pass finds both the parent page itself and all its children.
						if (Integer.parseInt(pagesList.get(j).getId()) == parentIds.get(i)) {
							page = pagesList.get(j);
							mainMenuSet.add(pagesList.get(j));

						}
						
						if(Integer.parseInt(pagesList.get(j).getParent()) == parentIds.get(i)){
							pages.add(pagesList.get(j));
							mainMenuSet.add(pagesList.get(j));
						}
						
						
					}
					
					// Children are ordered numerically by sort order before the group is built.
					if (page != null) mainMenusList.add(new MainMenu(page, selectionSort(pages)));
					else mainMenuSet.removeAll(pages);
				
					
					
					
				}
				
				/**
				 * others menu
				 * */
				
				for (int i = 0; i < pagesList.size(); i++) {
					

					// add returns false for pages already placed, so each leftover page becomes a
					// single group with no children.
					if (mainMenuSet.add(pagesList.get(i))) {
						mainMenusList.add(new MainMenu(pagesList.get(i), null));


					}
				}
				
				/**
				 * mainmenulist ko sort kora hocche  position onujai 
				 * */
				
				Collections.sort(mainMenusList, new Comparator<MainMenu>() {

					@Override
					public int compare(MainMenu ob1, MainMenu ob2) {
						return Integer.valueOf(ob1.getPage().getSort_order()).compareTo(Integer.valueOf(ob2.getPage().getSort_order()));

					}
				});
				
				
				// Both paths return "DONE" and exceptions are swallowed, so onPostExecute may get
				// an empty or partial menu.
				return "DONE";
			}

		} catch (Exception e) {

		}
		return "DONE";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {

			if (result.equals("DONE")) {
				/**
				 * set adapter to expandableListView
				 * */

				if (!mainMenusList.isEmpty()) {
					menuExpandableAdapter = new MainMenuExpandableAdapter(
							context, mainMenusList);
					menuExpandableListView.setAdapter(menuExpandableAdapter);
					
					
					// One 0/1 flag per group, flipped on each click of a group with children and
					// handed to the adapter.
					expandedFlags = new Integer[mainMenusList.size()];

					for (int i = 0; i < expandedFlags.length; i++) {
						expandedFlags[i] = 0;
					}
					
					menuExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v,
								int groupPosition, long id) {
							
							// Groups with children only toggle their flag; groups without children
							// open their category directly.
							if (mainMenusList.get(groupPosition).getPagesList()!=null) {
								
								if (expandedFlags[groupPosition] == 1) {
									expandedFlags[groupPosition] = 0;

								}
								else {
									expandedFlags[groupPosition] = 1;

								}	
								
								menuExpandableAdapter.SeletedRefresh(expandedFlags);
							}
							else{
								
								// A blank group title means the archive date is never added for
								// top-level pages.
								GoCategory(mainMenusList.get(groupPosition).getPage()," ");
								
							}
							
							
							// Returning false leaves the default expand and collapse behaviour in
							// place.
							return false;
						}
					});
					
					
					
					menuExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
																			
						
						@Override
						public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {
							
							
								// The parent group's title is passed on, which decides whether the
								// archive date is added.
								GoCategory(mainMenusList.get(groupPosition).getPagesList().get(childPosition)
										,mainMenusList.get(groupPosition).getPage().getTitle());
							
							return false;
						}
					});
					
				}
				
				
				/**
				 * this block of code is needed to update the network cash it helps to user to update silently
				 * */
				
				if (new InternetManagers(context).GetNetworInformation()) {
					
					// Runs whenever the device is online, including when the pages came from the
					// database, so every page is written back each time.
					for (int i = 0; i < pagesList.size(); i++) {

						dataSource.setPages(pagesList.get(i));
					}
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	// class variables

	private Integer[] expandedFlags ; 

	/**
	 * Method: selectionSort(ArrayList<Page> list) Description: is a sorting algorithm
	 * for a Page list. It sorts the pages by sort order using a comparison sort.
	 * 
	 * @param list
	 *            the pages to sort
	 * complexity: O(n^2) on any input
	 * @return ArrayList<Page> now the latest sorted list is returned
	 **/

	private ArrayList<Page> selectionSort(ArrayList<Page> list) {

		// Sorts in place and returns the same list; non-numeric sort orders throw
		// NumberFormatException.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (Integer.parseInt(list.get(i).getSort_order()) > Integer.parseInt(list.get(j).getSort_order())) {
					Page temp = list.get(j);
					list.set(j, list.get(i));
					list.set(i, temp);
				}
			}
		}

		return list;
	}
	
	/**
	 * Method: GoCategory(Page page, String groupTitle) Description: after clicking in a menu
	 * item gives a call to this method. this method is responsible to go to its
	 * corresponding category
	 * 
	 * @param page
	 *            the selected page
	 * @param groupTitle
	 *            title of the selected page's group
	 * @return Nothing
	 **/

	private void GoCategory(final Page page,String groupTitle) {		
		
		// The drawer closes before navigating or showing the dialog.
		drawerLayout.closeDrawers();
		
		
		if (new InternetManagers(context).GetNetworInformation()) {
			
			/**
			 * 
			 * go to thisCategory
			 * 
			 * */
			 
			MyTracked.EventTracking(context, "Android Tablet",
					page.getTitle()
							+ " Press", page.getId());
			
			mainFragmentGO(page,groupTitle);
			
		} 

		else {

			// networkcash 

			if (!new DataSource(context)
					.DataiSEmpty("contents", "api_arguments",
							page.getTitle().equals("\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09b8\u0982\u09ac\u09be\u09a6") ? page.getApi_arguments() : "http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=0&limit=10&" + page.getApi_arguments()
									+ (groupTitle.equals("\u0986\u099c\u0995\u09c7\u09b0 \u09aa\u09a4\u09cd\u09b0\u09bf\u0995\u09be") ? "&archive_time=" + getTime() : ""))) {

				
				/**
				 * 
				 * go to prefered Category
				 * 
				 * */
				
				mainFragmentGO(page,groupTitle);
				
			}

			else {
				// networkcash end

				/**
				 * 
				 * now show dialog box
				 * */
				
				AlertDialog.Builder aBuilder = new AlertDialog.Builder(context);
				// Reached only when offline and nothing is cached for this page's first page.
				aBuilder.setTitle("Warning!");
				aBuilder.setMessage("Please check your internet connection and try again");
				aBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						GoCategory(page, groupTitle);
					}
				});

				aBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				aBuilder.show();

			}

		} // netowrkcash
		
	}
	
	
	private void mainFragmentGO(final Page page,String groupTitle) {
	
		
		/***
		 * 
		 * sending data to mainFragment using bundle
		 * */
		bar.setTitle(Html.fromHtml("<font color='#000000'>"+page.getTitle()+"</font>"));
		
		
		
		MainFragment mainFragment = new MainFragment();
		Bundle bundle = new Bundle();	
		
		// These static fields on MainActivity change as a side effect of every navigation.
		MainActivity.Api_arguments = page.getApi_arguments() ; 
		bundle.putString("TITLE", page.getTitle()); // add title
		MainActivity.title = page.getTitle(); // add title
		
		
		// For this one group title, today's date in yyyy-MM-dd form is appended as archive_time.
		if (groupTitle.equals("\u0986\u099c\u0995\u09c7\u09b0 \u09aa\u09a4\u09cd\u09b0\u09bf\u0995\u09be")) {
			bundle.putString("Api_arguments", page.getApi_arguments()+ "&"+"archive_time="+getTime());
			
			MainActivity.newsType = "\u0986\u099c\u0995\u09c7\u09b0 \u09aa\u09a4\u09cd\u09b0\u09bf\u0995\u09be";
			
		} else {
			MainActivity.newsType = "";
			bundle.putString("Api_arguments", page.getApi_arguments());
		}
		
		
		mainFragment.setArguments(bundle);

		
		
		// add or replace fragment
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A new transaction is begun per navigation because a FragmentTransaction can be committed
		// only once.
		fragmentTransaction.replace(R.id.containerFrameLayout, mainFragment);
		fragmentTransaction.commit();
		
		
	}
	
	/**
	 * Uses the device's default time zone; Locale.US keeps the digits ASCII.
	 */
	private String getTime() {

		// Create a calendar object with today's date
		Calendar calendar = Calendar.getInstance();

		// Format the date as yyyy-MM-dd
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);

		return dateFormat.format(calendar.getTime());

	}

}
