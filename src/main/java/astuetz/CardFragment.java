package astuetz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.appinterface.ButtonClickHandler;
import com.com.applogin.WebPalo;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixronix.asynchronoustask.ContentsDetailAsynchronoustask;
import com.ixronix.dal.Contents;
import com.ixronix.dal.ContentsDetail;
import com.ixronix.database.DataSource;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.internet.InternetManagers;
import com.ixronix.manager.AppManager;
import com.ixronix.news_details.News_CommentActivity;
import com.ixronix.prothomalotablet.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CardFragment extends Fragment{

    private static final String ARG_POSITION = "position";
    private static String title;
    private int position;
    private DataSource dataSource;
    View view;
    /**
     * Each CardFragment keeps the list it was given, and position indexes into that list. A
     * recreated fragment takes the list from its activity's intent again.
     */
    private ArrayList<Contents> contentsList;
    private TextView copyWriteTextView;
    private TextView commentcountTextView;
    
    private LinearLayout commentcountLinearLayout;
    private TextView  newtitleTextView;
    private TextView authorNameTextView;
    private LinearLayout detailsSeperator;
    private TextView publishDateTextView;
    private WebView newDetailsWebView;
    private Context context;
    private ProgressBar newsProgressBar;   
    private WebPalo webLogin;
    /**
     * Null until the task's callback delivers a detail. The favourite, share and menu-rebuild
     * paths all read it from here.
     */
    private ContentsDetail importancecontentsDetail=null;
    /**
     * The menu from the latest onCreateOptionsMenu call, or null before the first one. WebPalo and
     * DataSource use it to update icons.
     */
    public Menu menuitem=null;

    /**
     * Only position goes into the arguments Bundle, so only position comes back when the fragment
     * is recreated; the title lives in a static field instead.
     */
    public static CardFragment newInstance(int position,ArrayList<Contents>cont,String ctitle) {
        CardFragment f = new CardFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.contentsList=cont;
        title = ctitle;
        f.setArguments(b);

        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for the views, DataSource, WebPalo and the
        // click listeners created later.
        context=getActivity();
        webLogin = new WebPalo(context);
        // newInstance always sets the arguments, so getArguments is non-null for fragments made
        // through it.
        position = getArguments().getInt(ARG_POSITION);
        // The intent extra must hold an ArrayList<Contents>. Any other Serializable fails the cast
        // with a ClassCastException.
        if (contentsList == null) contentsList = (ArrayList<Contents>) getActivity().getIntent().getSerializableExtra("contentsList");
        // Without this call, neither onCreateOptionsMenu nor onOptionsItemSelected would be called
        // for this fragment.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
         
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.details_menu, menu);
         menuitem=menu;
        // Lets WebPalo set the sign-in item in the freshly inflated menu.
        webLogin._loginBtn(menuitem);
        // A rebuilt menu starts from the layout's icon, so a loaded page shows its stored state again.
        if(importancecontentsDetail!=null)
         dataSource.CheckFavirate(context, importancecontentsDetail, "content_types=article&special_filter=favorite", menuitem);
    }
    @Override
    public void onResume()
 {
// A new WebPalo is bound to the current activity each time the fragment resumes.
webLogin = new WebPalo(getActivity());
        // Invalidating the menu makes onCreateOptionsMenu run again, so the sign-in and favourite
        // states are refreshed whenever the screen comes back.
        getActivity().invalidateOptionsMenu();
         super.onResume();
 }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // position must be within contentsList, or get throws IndexOutOfBoundsException before any
        // view is built.
        Contents contents=contentsList.get(position);
        // Created before showContents starts the task, because the task's callback calls
        // dataSource.CheckFavirate.
        dataSource=new DataSource(context);
       
        // Inflated with a null parent, so the root view gets no layout params from container.
        view = inflater.inflate(R.layout.news_details,null);
        intiailizeViews(view);
        showContents(contents.getContent_id(),position,view);      
        return view;
    }
 private String getYear()
 {
	 AppManager appManager=new AppManager();
	 Calendar c = Calendar.getInstance();
	 SimpleDateFormat df = new SimpleDateFormat("yyyy",Locale.US);
     String date = df.format(c.getTime());
	return appManager.getdateInBangla(appManager.getdateInBangla(date));
	 
 }
private void intiailizeViews(View v) {
	  copyWriteTextView=(TextView)v.findViewById(R.id.copyWriteTextView);
	  String copyWrite=getResources().getString(R.string.copyWrite);
	   copyWriteTextView.setText(copyWrite.replace("####",getYear()));
	  commentcountTextView = (TextView)v.findViewById(R.id.commentcountTextView);
	  commentcountLinearLayout=(LinearLayout)v.findViewById(R.id.commentcountLinearLayout);
      newtitleTextView = (TextView)v.findViewById(R.id.newtitleTextView);
      authorNameTextView = (TextView)v.findViewById(R.id.authorNameTextView);
      detailsSeperator=(LinearLayout)v.findViewById(R.id.detailsSeperator);
      publishDateTextView=(TextView)v.findViewById(R.id.publishDateTextView);
      newDetailsWebView=(WebView)v.findViewById(R.id.newDetailsWebView);
      newDetailsWebView.setWebChromeClient(new WebChromeClient());
      // JavaScript is turned on so that scripts in the article body can run in the WebView.
      newDetailsWebView.getSettings().setJavaScriptEnabled(true);      
      // With the wide viewport off, overview mode on and a single-column layout, the page is
      // fitted to the view's width.
      newDetailsWebView.getSettings().setUseWideViewPort(false); 
      newDetailsWebView.getSettings().setLoadWithOverviewMode(true); 
      newDetailsWebView.getSettings().setBuiltInZoomControls(false);
      newDetailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      newDetailsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
      newDetailsWebView.setScrollbarFadingEnabled(false);
      // A transparent WebView lets the layout background show through.
      newDetailsWebView.setBackgroundColor(Color.TRANSPARENT);
      // A plain ad request with no extra parameters is made each time the view is built.
      PublisherAdView adView = (PublisherAdView)v.findViewById(R.id.adView);
      PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
      adView.loadAd(adRequest);
}
   /**
    * The tracking label is the list title plus " Press", so a title "Budget" gives "Budget Press",
    * and a null title gives "null Press".
    */
   @SuppressWarnings("deprecation")
private void showContents(String content_id, int position, View v) {
		newsProgressBar=(ProgressBar)v.findViewById(R.id.newsProgressBar);
		// The bar stays visible until the task calls back. The callback hides it whether or not a
		// detail arrived.
		newsProgressBar.setVisibility(View.VISIBLE);
		//Tracking
		MyTracked.EventTracking(context, "Android Tablet", contentsList.get(position).getTitle() + " Press", content_id);
		// The task is handed the views it fills. The anonymous ButtonClickHandler is its way to
		// hand the loaded detail back to the fragment.
		ContentsDetailAsynchronoustask contentsDetailAsynchronoustask=new ContentsDetailAsynchronoustask(context, content_id,newtitleTextView, detailsSeperator , authorNameTextView,publishDateTextView,newDetailsWebView,commentcountTextView,new ButtonClickHandler() {			
			@Override
			public void setButtonClick(final ContentsDetail contentsDetail) {
				newsProgressBar.setVisibility(View.GONE);
				// The field is assigned before the null check, so a null result leaves the menu
				// actions with nothing to act on.
				importancecontentsDetail=contentsDetail;
				 if(importancecontentsDetail!=null)
				 {
					 // If the menu has not been built yet, menuitem is null here, and
					 // onCreateOptionsMenu repeats this check once it runs.
					 dataSource.CheckFavirate(context, contentsDetail, "content_types=article&special_filter=favorite", menuitem);
					 // The comment count text opens the comment screen for this article, passing
					 // its title as "TITLE" and its id as "content_id".
					 commentcountTextView.setOnClickListener(new View.OnClickListener()
                     {
                             public void onClick(View v) 
                             {
                                       // Connectivity is checked at the moment of the tap, not
                                       // when the listener is set.
                                       boolean InsternetConnection = new InternetManagers(context).GetNetworInformation();
                                       if (InsternetConnection) 
                                       {
                                              
                                                Bundle b = new Bundle();
                                                b.putString("TITLE", contentsDetail.getTitle());
                                                b.putString("content_id", contentsDetail.getContent_id());
                                               Intent intent = new Intent(context, News_CommentActivity.class);
                                               // FLAG_ACTIVITY_NEW_TASK is set because the intent
                                               // is built from the stored context.
                                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                               intent.putExtras(b);
                                               startActivity(intent);
                                               // The slide animations apply to the transition that
                                               // startActivity has just begun.
                                               getActivity().overridePendingTransition(R.anim.slide_buttom_in, R.anim.slide_top_out);      
                                       } else {
                                               Toast.makeText(context, "Failed to update comments. Please check your internet connection",Toast.LENGTH_SHORT).show();
                                       }
                             }
                     });
					 // The surrounding layout gets the same action, so a tap on either view opens
					 // the comments, or shows the toast when offline.
					 commentcountLinearLayout.setOnClickListener(new View.OnClickListener()
                     {
                             public void onClick(View v) 
                             {
                                       boolean InsternetConnection = new InternetManagers(context).GetNetworInformation();
                                       if (InsternetConnection) 
                                       {
                                              
                                                Bundle b = new Bundle();
                                                b.putString("TITLE", contentsDetail.getTitle());
                                                b.putString("content_id", contentsDetail.getContent_id());
                                                Intent intent = new Intent(context, News_CommentActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtras(b);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.slide_buttom_in, R.anim.slide_top_out);      
                                       } else {
                                               Toast.makeText(context, "Failed to update comments. Please check your internet connection",Toast.LENGTH_SHORT).show();
                                       }
                             }
                     });
				 }  
			}
		});
		// The fragment does not hold onto the task, so the load cannot be cancelled from here.
		contentsDetailAsynchronoustask.execute();
 }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_setting:
			AppManager.setSetting(getActivity());
			break;
		case R.id.action_feedback:
			try {
				// AppManager.shareImage is given the shareRelativeLayout from the current view. An
				// IOException is only printed.
				AppManager.shareImage(null,null,(RelativeLayout)getView().findViewById(R.id.shareRelativeLayout),getActivity());
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.action_rate:
			AppManager.Rate_App(getActivity());
			break;
		case R.id.action_help:
			AppManager.setHelp(getActivity());
			break;
		case R.id.action_Sign:
			// WebPalo handles sign-in and updates the stored menu.
			webLogin.setlogin(menuitem);
			break;
		case R.id.action_importance:
			// Before the detail loads, this item does nothing.
			if(importancecontentsDetail!=null)
			{
				boolean Importance=true;
				// Copies the loaded detail's fields into a Contents record, with the last
				// constructor flag set to false.
				Contents contents=new Contents(importancecontentsDetail.getContent_id(), importancecontentsDetail.getTitle(), importancecontentsDetail.getSubtitle(), 
						importancecontentsDetail.getAuthor_display_name(), importancecontentsDetail.getExcerpt(), importancecontentsDetail.getContent_type(), 
						importancecontentsDetail.getContent_thumbnail_image(), importancecontentsDetail.getContent_banner_image(), importancecontentsDetail.getComment_count(), 
						importancecontentsDetail.getComment_status(), importancecontentsDetail.getView_count(), importancecontentsDetail.getPublished_time(), 
						importancecontentsDetail.getModified_time(), importancecontentsDetail.getEdition(), importancecontentsDetail.getMedia_tags(), 
						importancecontentsDetail.getContent_thumbnail_image_square(), importancecontentsDetail.getWeb_url(),false);
				DataSource dataSource = new DataSource(getActivity());
				// The record is saved under the favourite filter key with Importance true, and the
				// icon in menuitem is updated.
				dataSource.setContents(getActivity(), contents, "content_types=article&special_filter=favorite", Importance, menuitem);
			}
			
			break;
		case R.id.action_share:			
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Example Daily");
				// The shared text is a newline, the title, a space and two newlines, then the web
				// URL. A title "Budget" with URL "u" gives "\nBudget \n\nu".
				String sAux = "\n"+importancecontentsDetail.getTitle()+" \n\n";				
				sAux = sAux +importancecontentsDetail.getWeb_url();
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				context.startActivity(Intent.createChooser(i, "choose one"));
			} catch(Exception e) { 
				// Any failure while building or starting the share chooser is swallowed, including
				// a null importancecontentsDetail before loading finishes.
				e.toString();
			}
			break;
		default:
			// Items not handled here go straight to the superclass.
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}
   
}
