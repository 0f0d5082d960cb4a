/*
 * Loads the detail of one article and renders it into title, author, date and comment-count views,
 * plus a WebView holding the HTML body. With a connection the detail is fetched and parsed;
 * otherwise it is read from the local DataSource. After a render on a connected device the detail
 * is written back to DataSource under content_id, which is what the offline branch reads. The
 * ButtonClickHandler receives the loaded detail before any view is filled.
 */
package com.ixronix.asynchronoustask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.appinterface.ButtonClickHandler;
import com.ixronix.dal.ContentsDetail;
import com.ixronix.database.DataSource;
import com.ixronix.internet.InternetManagers;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.manager.AppManager;
import com.ixronix.manager.ShowMessageManager;
import com.ixronix.servercommunication.HttpPostClient;

public class ContentsDetailAsynchronoustask extends AsyncTask<Void, Void, String> 
{
	private Context context;
	private String content_id, JsonResponse;
	private TextView newtitleTextView, authorNameTextView, commentcountTextView, publishDateTextView;
	private WebView newDetailsWebView;
	private ContentsDetail contentsDetail;
	private ButtonClickHandler buttonClickHandler;
	private LinearLayout detailsSeperator;
	/**
	 * Created in the constructor and used from both the background thread (offline read) and the
	 * UI thread (cache write).
	 */
	private DataSource dataSource;

	public ContentsDetailAsynchronoustask(Context context, String content_id, TextView newtitleTextView, LinearLayout detailsSeperator, TextView authorNameTextView, TextView publishDateTextView, WebView newDetailsWebView, TextView commentcountTextView, ButtonClickHandler buttonClickHandler) 
	{
		this.context = context;		
		this.content_id = content_id;
		this.newtitleTextView = newtitleTextView;
		this.detailsSeperator = detailsSeperator;
		this.authorNameTextView = authorNameTextView;
		this.publishDateTextView = publishDateTextView;
		this.commentcountTextView = commentcountTextView;
		this.newDetailsWebView = newDetailsWebView;
		dataSource = new DataSource(context);
		this.buttonClickHandler = buttonClickHandler;
		
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();	
		 	     	   
	}

	@Override
	protected String doInBackground(Void... arg0) 
	{
		try 
		{			
			// Connectivity is checked here and again after rendering, so the two checks can differ
			// if the network changes in between.
			Boolean isInternetPresent = new InternetManagers(context).GetNetworInformation();		
			if (isInternetPresent) 
			{
					JsonResponse = HttpPostClient.setHttpPostClient("http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&content_id=" + content_id);
					contentsDetail = new ApplicationJsonParser().getContentsDetail(JsonResponse);						
			}				
			else
			{
				// offline: use the cached copy
				contentsDetail = dataSource.getContentsDetail(content_id);
			}
		} 
		catch (Exception ex) 
		{
			// Errors are only printed; contentsDetail stays null and onPostExecute then updates
			// nothing.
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
				// When null, no view is touched and no message is shown; the error dialog below
				// appears only for exceptions thrown while filling the views.
				if (contentsDetail != null) 
				{
					// Handed over first, so the caller's buttons act on this detail even if a
					// later view update throws.
					buttonClickHandler.setButtonClick(contentsDetail);				
					// The comment count is passed through AppManager.getdateInBangla and placed in
					// parentheses after the fixed label.
					commentcountTextView.setText("\u09aa\u09be\u09a0\u0995\u09a6\u09c7\u09b0 \u09ae\u09a8\u09cd\u09a4\u09ac\u09cd\u09af \u09aa\u09a1\u09bc\u09c1\u09a8 " + "(" + new AppManager().getdateInBangla(contentsDetail.getComment_count()) + ") ");				
					AppManager.SetFontSize(context, newtitleTextView);
					newtitleTextView.setText(contentsDetail.getTitle());				
					// An empty author name clears the field and hides the separator layout; a null
					// name would throw here and reach the catch below.
					if (contentsDetail.getAuthor_display_name().length() > 0) 
					{	
						AppManager.SetFontSize(context, authorNameTextView);
						authorNameTextView.setText(contentsDetail.getAuthor_display_name());		
					}
					else
					{
						authorNameTextView.setText("");
						detailsSeperator.setVisibility(View.GONE);	
					}
					
					AppManager.SetFontSize(context, publishDateTextView);
					publishDateTextView.setText(new AppManager().getDateFormate(contentsDetail.getPublished_time()));
					newDetailsWebView.getSettings().setDefaultTextEncodingName("utf-8");
					// "24.0" is the default given to getFontSize; the returned string becomes the
					// pixel size for body, p and p span in the inline style.
					String fontSize = AppManager.getFontSize(context, "24.0");
					Log.i("HTML FONT SIZE", fontSize);					
					String header  = "<!DOCTYPE html >"+
									  "<html><head>"+
									  " <meta content='text/html; charset=utf-8' http-equiv='Content-Type'/>"+							
									  " <meta content='width=device-width, initial-scale=1, maximum-scale=1, user-scalable=0' name='viewport'/>"+						
									  " <link rel='stylesheet' type='text/css' href='http://m.dailynews.example/style/tab.css' />"+									 
									  " <script src='http://m.dailynews.example/style/apps.js' type='text/javascript'></script>"+
									  "<style>img{margin-top:5px; border:0;} body{font-size:" +fontSize+"px;} p{font-size:" +fontSize+"px;line-height:30px;} p span{font-size:" +fontSize+"px;}</style>"+
									  "</head><body >";				 
					// The description is inserted between the header and the closing tags as is;
					// the encoding argument is null, and the charset is given in the MIME type
					// string instead.
					newDetailsWebView.loadData(header + contentsDetail.getDescription() + "</body></html>", "text/html; charset=UTF-8",null);					
					Log.i("Details Text", header + contentsDetail.getDescription() + "</html>");				
					Boolean isInternetPresent = new InternetManagers(context).GetNetworInformation();					
					// Only on a connected device is the rendered detail saved under content_id for
					// the offline branch to read.
					if (isInternetPresent && contentsDetail != null) 
					{	
						dataSource.setContentsDetail(contentsDetail,content_id);										
					}
				}				
			} 
			catch (Exception e) 
			{
				// Any exception while filling the views shows one error dialog; views already
				// updated keep their new values.
				ShowMessageManager.showMessage(context, "Error", "News Load is not Complete");
			}		
		}
	}
}
