/*
 * Shows the comments for one news item. onCreate reads the title and content id from the launching
 * intent, styles the action bar, and starts a CommentsAsynchronoustask that fills the list and
 * drives the progress layout. A button below the list hands the same content id to the WebPalo
 * instance to post a comment. MyTracked is told when the screen starts and stops.
 */
package com.ixronix.news_details;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.com.applogin.WebPalo;
import com.ixronix.asynchronoustask.CommentsAsynchronoustask;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.manager.AppManager;
import com.ixronix.prothomalotablet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class News_CommentActivity extends Activity
{
	@SuppressWarnings("unused")
	private ListView commentListView;
	private ActionBar bar;
	private Bundle bundle = null;
	private String title = null, content_id;
	private Context context;
	private TextView comment;
	private WebPalo webPalo;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_commnet);
		context = this;
		// The WebPalo instance is kept in a field so the click handler below reuses the same
		// object whose comment session is set up here.
		webPalo = new WebPalo(context);
		webPalo.setCommentSession();
		bundle = getIntent().getExtras();
		// Without extras both title and content_id stay null, and that null id is what the task
		// and the comment button receive.
		if (bundle != null)
		{
			title = bundle.getString("TITLE");
			content_id = bundle.getString("content_id");
		}
		bar = getActionBar();		
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dddddd")));		
		// The title is wrapped in a font tag so it draws black on the light grey bar, and
		// Html.fromHtml also interprets any markup inside the title itself.
		bar.setTitle(Html.fromHtml("<font color='#000000'>"+ title +"</font>"));
		bar.setIcon(R.drawable.footer);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		commentListView = (ListView) findViewById(R.id.commentListView);
		// The list starts with no adapter, so it stays empty until the background task supplies
		// rows.
		commentListView.setAdapter(null);
		// The task gets the progress layout and the list view, so loading feedback and the filled
		// list are handled there, not in this activity.
		new CommentsAsynchronoustask(context,(LinearLayout)findViewById(R.id.commentprogressLinearLayout),content_id,commentListView).execute();
		comment = (TextView) findViewById(R.id.comment);
		comment.setText("মন্তব্য করুন");
		comment.setBackgroundColor(Color.parseColor("#bf240a"));
		comment.setTextColor(Color.WHITE);
		
		comment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				webPalo.comment(content_id);
			}
		});
	}
	@Override
	protected void onStart()
	{
		// Tracking starts before the superclass call here and stops before it in onStop,
		// bracketing the time the screen is visible.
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			// This runs right after onBackPressed so the closing screen uses these slide
			// animations instead of the default transition.
			overridePendingTransition(R.anim.slide_top_in,R.anim.slide_buttom_out);
			return super.onOptionsItemSelected(item);

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@SuppressWarnings("unused")
	private String getTime()
	{
		AppManager appManager = new AppManager();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd MM , yyyy" ,Locale.US);		
		String date = df.format(c.getTime());	
		String[] arrayString = date.split(" ");
		// The pattern splits on spaces into four tokens (day, month, the lone comma, year), and
		// each token is mapped through AppManager before being rejoined with spaces.
		return appManager.getdateInBangla(arrayString[0])+" "+appManager.getMonth(arrayString[1])+" "+ appManager.getdateInBangla(arrayString[2])+" "+appManager.getdateInBangla(arrayString[3]);
	}
}
