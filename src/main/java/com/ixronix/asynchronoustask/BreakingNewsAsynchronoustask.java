/*
 * Fetches a batch of content items in the background and shows their titles as one scrolling
 * breaking-news strip, hiding the strip when the list comes back empty. doInBackground fills
 * contentsList from the parsed response. onPostExecute, on the UI thread, builds the ticker text
 * and wires the close button. That button hides the holder and stores a preference that turns
 * breaking news off.
 */
package com.ixronix.asynchronoustask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronix.dal.Contents;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.preferences_manager.AppPreferences;
import com.ixronix.servercommunication.HttpPostClient;

import java.util.ArrayList;

public class BreakingNewsAsynchronoustask extends AsyncTask<Void, Void, String>
{
	private Context context;
	private String api_arguments,JsonResponse;
	/**
	 * Paging window for the request; the limit parameter is sent as start + limit, so with start 0
	 * and limit 100 the query carries start=0 and limit=100.
	 */
	private int start = 0;
	private int limit = 100;	
	private ArrayList<Contents> contentsList;
	private TextView breakingNewTextView;
	private String breakingNews = "";	
	private FrameLayout breakingnews_holder;
	private ImageView breakingNewsCloseImageView;
	

	public BreakingNewsAsynchronoustask(Context context,String api_arguments,TextView breakingNewTextView,FrameLayout breakingnews_holder,ImageView breakingNewsCloseImageView) 
	{
		this.context = context;				
		this.api_arguments = api_arguments;
		this.breakingNewTextView = breakingNewTextView;
		this.breakingnews_holder = breakingnews_holder;
		this.breakingNewsCloseImageView = breakingNewsCloseImageView;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();	     	   
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try 
		{
			// Any network or parse exception is only printed; contentsList then stays null and the
			// method still returns "DONE".
			JsonResponse = HttpPostClient.setHttpPostClient("http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=" + start + "&limit=" + (start + limit) + "&" + api_arguments );
			contentsList = new ApplicationJsonParser().getContents(JsonResponse);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return "DONE";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);		
		if (result.equals("DONE")) 
		{			
			try 
			{
				
				// A null list makes isEmpty throw, and the empty catch below swallows it, so after
				// a failed fetch the holder's visibility is left as it was.
				if(!contentsList.isEmpty())
				{
					breakingnews_holder.setVisibility(View.VISIBLE);
					// all titles are joined into one scrolling ticker line
					breakingNews =  contentsList.get(0).getTitle();
					// Starts at index 1 because the first title is placed without a separator;
					// titles A, B, C give "A | B | C".
					for(int i=1;i<contentsList.size();i++)
					{
						breakingNews = breakingNews + " | " + contentsList.get(i).getTitle();
					}
					breakingNewTextView.setText(breakingNews);
					// Selection is what lets a single-line TextView with marquee ellipsizing start
					// scrolling.
					breakingNewTextView.setSelected(true);
					breakingNewsCloseImageView.setOnClickListener(new View.OnClickListener() 
					{					
						@Override
						public void onClick(View v) 
						{
							breakingnews_holder.setVisibility(View.GONE);	
							// Besides hiding the strip, writes false through
							// AppPreferences.setBrakingNews.
							new AppPreferences(context).setBrakingNews(false);
						}
					});
				}
				else
				{
					breakingnews_holder.setVisibility(View.GONE);
				}
					
			} 
			catch (Exception e) 
			{
			}
						
		}
	}
}
