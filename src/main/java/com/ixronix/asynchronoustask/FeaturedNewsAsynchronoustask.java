/*
 * Loads a page of content items for one section into a staggered grid. For each call it chooses
 * between the network, a preloaded response kept in AppPreferences, and the local DataSource. The
 * caller passes in the previous adapter and list: if an adapter exists, the new page is appended
 * through setMore; otherwise a new adapter is created and set on the grid. After the task runs,
 * the getters return the adapter, list and total for the next page. While connected, items are
 * written to DataSource keyed by the request URL.
 */
package com.ixronix.asynchronoustask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.baseadapter.FeatureBaseAdapter;
import com.ixronix.dal.Contents;
import com.ixronix.database.DataSource;
import com.ixronix.internet.InternetManagers;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.preferences_manager.AppPreferences;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.servercommunication.HttpPostClient;

import java.util.ArrayList;

public class FeaturedNewsAsynchronoustask extends AsyncTask<Void, Void, String> 
{
	private Context context;
	/**
	 * totalcount stays 0 if every branch fails before assigning it.
	 */
	private int start, limit,totalcount = 0;
	private String api_arguments,JsonResponse, title;
	/**
	 * Built in doInBackground and used as the cache key, both for reading and, in onPostExecute,
	 * for writing items.
	 */
	String URL = "";
	private ArrayList<Contents> contentsList;
	private StaggeredGridView featureGridView;
	private FeatureBaseAdapter baseAdapter;
	private LinearLayout progressLinearLayout;
	private DataSource dataSource;
	private AppPreferences appPreferences;
	private Boolean referesh;

	public FeaturedNewsAsynchronoustask(Context context,Boolean referesh,String api_arguments,String title,int start,int limit,StaggeredGridView featureGridView,FeatureBaseAdapter baseAdapter,LinearLayout progressLinearLayout,ArrayList<Contents> contentsList) 
	{
		this.context = context;
		this.start = start;
		this.limit = limit;
		this.api_arguments = api_arguments;
		this.referesh  = referesh;
		this.title = title;
		this.featureGridView = featureGridView;
		this.baseAdapter = baseAdapter;
		this.progressLinearLayout = progressLinearLayout;
		dataSource = new DataSource(context);
		this.contentsList = contentsList;
		appPreferences = new AppPreferences(context);
		
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();	
		// The progress layout is shown only for a first load, when the caller has no list yet.
		if(contentsList == null)
			progressLinearLayout.setVisibility(View.VISIBLE);		
	}
	@Override
	protected String doInBackground(Void... arg0) 
	{
		try 
		{		
			// limit is sent as given; for example, start 20 and limit 10 give start=20&limit=10,
			// followed by api_arguments.
			URL = "http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=" + start + "&limit=" + limit +"&"+ api_arguments;			
			Boolean isInternetPresent = new InternetManagers(context).GetNetworInformation();				
			// Requires both a connection and MainActivity.off_line being false; otherwise the else
			// branch reads the cache.
			if (isInternetPresent && !MainActivity.off_line) 
			{
				// this tab is always read from the local database
				if(title.equals("\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09b8\u0982\u09ac\u09be\u09a6"))
				{
					// Removes the literal "&null" from the arguments before using them as the
					// database key.
					api_arguments = api_arguments.replace("&null","");
					contentsList = dataSource.getContents(api_arguments);					
					// Here totalcount is the number of cached rows, not a server total.
					totalcount = contentsList.size();
				}
				// a preloaded response is used once for this tab
				else if(appPreferences.getCome() && title.equals("\u09aa\u09cd\u09b0\u099a\u09cd\u099b\u09a6"))
				{
					// getCome acts as a one-shot flag: once the stored response is parsed, the
					// flag is cleared and later runs of this tab take the general branch below.
					if(!appPreferences.getLoad().equals(""))
					{
						JsonResponse = appPreferences.getLoad();
						contentsList = new ApplicationJsonParser().getContents(JsonResponse);		
						totalcount = new ApplicationJsonParser().getTotal(JsonResponse);	
						// Cleared only after parsing succeeds; when the stored response is empty
						// the flag stays set and the network is used instead.
						appPreferences.setCome(false);
					}
					else
					{						
						getWepbContain();
					}				
				}			
				else
				{
					// The network is used when AppPreferences.enableUpdate allows it for this URL
					// or when the caller asked for a refresh; otherwise the cached rows for the
					// URL are returned.
					if(AppPreferences.enableUpdate(context, URL))
					{
						getWepbContain();	
					}
					else
					{
						if(referesh)
						{
							getWepbContain();
						}
						else
						{
							contentsList = dataSource.getContents(URL);
							totalcount = contentsList.size();				
						}
					}				
				}		
			}
			else
			{
				// favourites are stored under their api arguments, other pages under their URL
				contentsList = dataSource.getContents(title.equals("\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09b8\u0982\u09ac\u09be\u09a6") ? api_arguments : URL);
				totalcount = contentsList.size();
			}				
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return "DONE";
	}

	/**
	 * Fills contentsList and totalcount from one network response; exceptions propagate to the
	 * catch in doInBackground, leaving the earlier values in place.
	 */
	private void getWepbContain() throws Exception{
		JsonResponse = HttpPostClient.setHttpPostClient(URL);
		contentsList = new ApplicationJsonParser().getContents(JsonResponse);		
		totalcount = new ApplicationJsonParser().getTotal(JsonResponse);		
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);		
		if (result.equals("DONE")) 
		{		
			// Hidden before the try, so the progress indicator goes away even if binding throws.
			progressLinearLayout.setVisibility(View.GONE);
			try 
			{
				// An empty page leaves the grid as it is; a null list throws here and is only
				// printed.
				if(!contentsList.isEmpty())
				{
					if (baseAdapter == null) 
					{
						baseAdapter = new FeatureBaseAdapter(context, contentsList,title);			
						featureGridView.setAdapter(baseAdapter);		
					} 
					else 
					{
						baseAdapter.setMore(contentsList);
					}
				}
				Boolean isInternetPresent = new InternetManagers(context).GetNetworInformation();					
				if (isInternetPresent) 
				{	
					for(int i=0;i< contentsList.size();i++)
					{
						// Each item of the current list is saved with URL as key, including items
						// that came from the cache while off_line was set; the last two arguments
						// are fixed at false and null.
						dataSource.setContents(context,contentsList.get(i),URL,false,null);
					}										
				}								
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}						
		}		
	}
	/**
	 * Returns the adapter created or reused by this run, so the next page's task can append to it.
	 */
	public FeatureBaseAdapter getPreviousAdapter(){				
		return baseAdapter;
	}
	public ArrayList<Contents> getcontentsList()
	{
		return contentsList;
	}
	/**
	 * Meaningful only after doInBackground has run.
	 */
	public int getTotal()
	{
		return totalcount;
	}
}
