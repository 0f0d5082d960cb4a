/*
 * Loads the comments for one content id off the UI thread and binds them to a list view through
 * CommentBaseAdapter. A progress layout is shown in onPreExecute and hidden in onPostExecute on
 * both the bound branch and the null branch. If no list was produced, the list view itself is
 * hidden.
 */
package com.ixronix.asynchronoustask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixronix.baseadapter.CommentBaseAdapter;
import com.ixronix.dal.Comments;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.servercommunication.HttpPostClient;

import java.util.ArrayList;

public class CommentsAsynchronoustask extends AsyncTask<Void, Void, String>
{
	private Context context;	
	private ArrayList<Comments> commentsList;
	private CommentBaseAdapter commentBaseAdapter = null;
	private ListView commentListView;
	private LinearLayout progressLinearLayout;
	private String content_id,JsonResponse;
	public CommentsAsynchronoustask(Context context,LinearLayout progressLinearLayout,String content_id,ListView commentListView) 
	{
		this.context = context;
		this.content_id = content_id;
		this.commentListView = commentListView;
		this.progressLinearLayout = progressLinearLayout;
	}
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		progressLinearLayout.setVisibility(View.VISIBLE);		
	}
	@Override
	protected String doInBackground(Void... arg0) 
	{
		try 
		{
			// content_id is appended to the query as given, without URL encoding.
			JsonResponse = HttpPostClient.setHttpPostClient("http://www.dailynews.example/api/comments/get_comments_json/?content_id=" + content_id);
			commentsList = new ApplicationJsonParser().getComments(JsonResponse);
			
		} 
		catch (Exception ex) 
		{
			// On failure commentsList stays null, which selects the hiding branch in
			// onPostExecute.
			ex.printStackTrace();
		}
		return "DONE";
	}
	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		if (result.equals("DONE")) 
		{			
			try 
			{
				// An empty but non-null list is still bound, giving an empty list view rather than
				// a hidden one.
				if(commentsList != null)
				{
					commentBaseAdapter = new CommentBaseAdapter(context,commentsList);
					commentListView.setAdapter(commentBaseAdapter);	
					progressLinearLayout.setVisibility(View.GONE);
				}
				else
				{
					commentListView.setVisibility(View.GONE);
					progressLinearLayout.setVisibility(View.GONE);
				}
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}						
		}		
	}
}
