/*
 * Main screen of the news app. It hosts MainFragment in a container beside an expandable-list
 * drawer. onCreate adds the first fragment, starts PageAsynchronoustask to load pages when online
 * or when cached pages exist, and then handles a launch from a push notification. The static
 * fields Api_arguments, title and newsType hold the current section: refresh, onResume and
 * MainFragment's saved state all read them. A second back press within two seconds leaves the app.
 */
package com.ixronix.prothomalotablet;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.com.applogin.WebPalo;
import com.ixronix.asynchronoustask.PageAsynchronoustask;
import com.ixronix.dal.Contents;
import com.ixronix.database.DataSource;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.internet.InternetManagers;
import com.ixronix.manager.AppManager;
import com.ixronix.news_details.News_DetailsActivity;
import com.ixronix.preferences_manager.AppPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends FragmentActivity {

	/**
	 * Set by the first back press and cleared again by a delayed Runnable after 2000 ms.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	/**
	 * Shared across the app as static state; MainFragment reads MainActivity.off_line, and a
	 * confirmed exit clears it.
	 */
	public static boolean off_line = false;
	private Context context;
	private Menu menuitem;
	/**
	 * Set in onPause, so onResume can tell a return to this screen from the first start.
	 */
	private Boolean resume = false;
	private DataSource dataSource;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Api_arguments, title and newsType are static, so they outlive this instance and must not be
	 * null when onResume or refresh call equals on them.
	 */
	public static String Api_arguments ;
	public static String title;
	public static String newsType;
	public static WebPalo webLogin;
	private ActionBar bar;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private ExpandableListView expandableListView;
	private String contain_id = null;
	private String pushMessage = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		bar = getActionBar();
		setContentView(R.layout.activity_main);

		fragmentManager = getSupportFragmentManager();

		// Static and replaced in onResume, so the menu always talks to the login object of the
		// current instance.
		webLogin = new WebPalo(this);

		// Must run before PageAsynchronoustask and the drawer toggle, which both use drawerLayout
		// and expandableListView.
		intiailizeViews();

		// The first fragment is added only when the container is empty. After recreation the
		// restored fragment stays, and the static section fields keep their earlier values.
		if (fragmentManager.findFragmentById(R.id.containerFrameLayout) == null) 
		{

			MainFragment fragment = new MainFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Api_arguments", "content_types=article&special_filter=featured");
			Api_arguments = "content_types=article&special_filter=featured";
			bundle.putString("TITLE", "প্রচ্ছদ");
			title = "প্রচ্ছদ";
			newsType = "";
			fragment.setArguments(bundle);
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.containerFrameLayout, fragment);
			fragmentTransaction.commit();

		}

		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dddddd")));

		// title must be set before this line; on a recreation it is the static value left from the
		// earlier instance.
		bar.setTitle(Html.fromHtml("<font color='#000000'>"+ title+ " </font>"));

		bar.setIcon(R.drawable.footer);

		// Both branches start the same task. Offline, it runs only when DataSource already holds
		// cached pages, so a device with nothing stored shows no drawer pages.
		if ((new InternetManagers(context).GetNetworInformation()) && (!MainActivity.off_line)) {

			// fragmentTransaction is the one committed above, or null when the container already
			// held a fragment.
			new PageAsynchronoustask(context,expandableListView, fragmentManager,fragmentTransaction, bar, drawerLayout).execute();
		
		}else {

			dataSource = new DataSource(context);
			
			if(!dataSource.getPages().isEmpty()){
				
				new PageAsynchronoustask(context,expandableListView, fragmentManager,fragmentTransaction, bar, drawerLayout).execute();
			
			}

		}

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again after
				// each drawer change.
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		drawerLayout.setDrawerListener(actionBarDrawerToggle);
		
		
		// A notification launch carries PUSH with a content id and PUSH_MESSAGE with its text.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			contain_id = bundle.getString("PUSH");
			pushMessage = bundle.getString("PUSH_MESSAGE");
		}

		// An id takes priority over a message. The detail screen gets a one-item list built from
		// the id and message, with every other field empty, and position 0.
		if ((contain_id != null) && (!contain_id.isEmpty())) {

			ArrayList<Contents> contentsList = new ArrayList<Contents>();

			Contents contents = new Contents(contain_id, pushMessage,"", "", "", "", "", "", "", "", "", "", "", "","", "", "", false);

			contentsList.add(contents);

			Intent intent = new Intent(context, News_DetailsActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("Title", "");
			bundle2.putSerializable("contentsList", contentsList);
			bundle2.putInt("POSITION", 0);
			intent.putExtras(bundle2);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing News_DetailsActivity
			// instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		} else if ((pushMessage != null) && (!pushMessage.isEmpty())) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			alertDialogBuilder.setTitle("Breaking News");
			alertDialogBuilder.setMessage(pushMessage);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			});

			alertDialogBuilder.create().show();

		}

	}
	
	@Override
	protected void onStart() {
		// Tracking starts and stops with the activity's visible lifetime.
		MyTracked.Start(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		MyTracked.Stop(this);
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		
		resume = true;
		super.onPause();
		
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		actionBarDrawerToggle.syncState();
	}

	@Override
	protected void onResume() 
	{
		
		webLogin = new WebPalo(this);
		// Makes onCreateOptionsMenu run again, so the login button reflects the new webLogin.
		invalidateOptionsMenu();
		
		if (resume) {

			// Only on a return, and only for the section whose title equals this escaped string, a
			// new MainFragment with referesh true replaces the current one. The steps match the
			// refresh menu item.
			if (title.equals("\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09b8\u0982\u09ac\u09be\u09a6")) {

				// Come is reset to false before the fragment reloads, as the refresh item does.
				new AppPreferences(context).setCome(false);

				MainFragment fragment = new MainFragment();
				Bundle bundle = new Bundle();
				bundle.putString("Api_arguments", Api_arguments);
				bundle.putString("TITLE", title);
				bundle.putBoolean("referesh", true);
				
				if(newsType.equals("আজকের পত্রিকা")){
					// MainFragment appends this to Api_arguments after an ampersand, giving an
					// archive_time filter set to the current day.
					bundle.putString("ToDayDate", "archive_time=" + getTime());
				}
				
				fragment.setArguments(bundle);
				fragmentTransaction = fragmentManager.beginTransaction();
				// replace, so the new fragment takes the place of the existing one in the
				// same container.
				fragmentTransaction.replace(R.id.containerFrameLayout, fragment);
				fragmentTransaction.commit();

			}

			// Cleared here, so the next onResume counts as a return only after another onPause.
			resume = false;

		}

		super.onResume();

	}

	// *******************************MENU
	// BAR*******************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_actions, menu);
		menuitem = menu;

		// menuitem is kept so the Sign item can later change the login button through webLogin.
		webLogin._loginBtn(menuitem);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Handle your other action bar items...

		switch (item.getItemId()) {
		case R.id.action_help:
			AppManager.setHelp(this);
			return true;
		case R.id.action_setting:
			AppManager.setSetting(this);
			return true;
		case R.id.action_feedback:
			try {
				// The whole fragment container is handed to shareImage; an IOException is only
				// printed, and the item still counts as handled.
				AppManager.shareImage((FrameLayout) findViewById(R.id.containerFrameLayout),null, null, this);
			} catch (IOException e) {

				e.printStackTrace();
			}
			return true;
		case R.id.action_rate:
			AppManager.Rate_App(this);
			return true;
		case R.id.action_Sign:
			webLogin.setlogin(menuitem);
			return true;

		// Rebuilds the current section with referesh true from the static Api_arguments and title,
		// so it fails if either is null.
		case R.id.action_refresh:

				new AppPreferences(context).setCome(false);

				MainFragment fragment = new MainFragment();
				Bundle bundle = new Bundle();
				bundle.putString("Api_arguments", Api_arguments);
				bundle.putString("TITLE", title);
				bundle.putBoolean("referesh", true);
				
				if(newsType.equals("আজকের পত্রিকা")){
					bundle.putString("ToDayDate", "archive_time=" + getTime());
				}
				
				fragment.setArguments(bundle);
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.containerFrameLayout, fragment);
				fragmentTransaction.commit();

			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/* Called whenever we call invalidateOptionsMenu() */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		drawerLayout.isDrawerOpen(expandableListView);
		return super.onPrepareOptionsMenu(menu);
	}

	// *****************************************#################################****************************************************
	// ******************************Intialize
	// Views*******************************************************
	// *****************************************#################################****************************************************

	private void intiailizeViews() {

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		expandableListView = (ExpandableListView) findViewById(R.id.menuExpandableListView);

	}

	// *****************************************#################################****************************************************
	// ******************************On Back Press**********************************************
	// *****************************************#################################****************************************************

	@Override
	public void onBackPressed() {

		// The first press closes an open drawer. With the drawer closed, a second press within two
		// seconds leaves: offline mode finishes the activity through super, while online it goes
		// to the home screen and leaves this activity running.
		if (drawerLayout.isDrawerOpen(expandableListView)) {

			drawerLayout.closeDrawers();
			return;

		} else if (doubleBackToExitPressedOnce) 
		{

			if (off_line) {

				// BrakingNews is set back to true on every exit, so the banner returns on the next
				// front-page load.
				new AppPreferences(context).setBrakingNews(true);
				off_line = false;
				super.onBackPressed();

			} else {
				
				new AppPreferences(context).setBrakingNews(true);

				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startActivity(startMain);

			}

			return;

		}

		// Reached on a first press only; the return above ends a confirmed exit.
		this.doubleBackToExitPressedOnce = true;

		Toast.makeText(this, "Press again to close the app",Toast.LENGTH_SHORT).show();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				doubleBackToExitPressedOnce = false;
			}

		}, 2000);
	}

	/**
	 * Formats the current day with pattern yyyy-MM-dd; Locale.US makes the digits ASCII whatever
	 * the device language.
	 */
	private String getTime() {

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		return df.format(c.getTime());
	}

	

}
