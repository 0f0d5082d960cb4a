/*
 * Shows a dialog that wraps a WebView to run a site login, a logout and comment posting, and reads
 * the server's replies back through the browser console. The WebViewClient watches each finished
 * URL. On certain URLs it injects JavaScript that logs a marker URL followed by the page HTML. The
 * WebChromeClient matches that marker, strips the tags and parses or inspects the text that is
 * left. The static ACTION_PERFORMED and NEWS_CONTENT_ID fields, and ApplicationData's login flag,
 * user name and session string, carry state between these callbacks. Logout reads the menu kept by
 * _loginBtn, so that call must come first.
 */
package com.com.applogin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronix.dal.ApplicationData;
import com.ixronix.internet.InternetManagers;
import com.ixronix.manager.ShowMessageManager;
import com.ixronix.preferences_manager.AppPreferences;
import com.ixronix.prothomalotablet.R;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPalo extends Dialog {

  static final int BLUE = 0xff6d84b4;
  static final String DISPLAY_STRING = "touch";
  static final int MARGIN = 4;
  static final int PADDING = 2;
  /**
   * Width and height margins in dp. The constructor scales them by screen density and rounds them,
   * then subtracts them from the display size.
   */
  static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 20.0f, 60.0f };
  static final float[] DIMENSIONS_DIFF_PORTRAIT = { 40.0f, 60.0f };
  static final FrameLayout.LayoutParams FILL =
    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
  /**
   * Both values are read when the class is initialized. USER_INFO_URL and LOGOUT_LINK copy APP_ID
   * at that moment, so reassigning it later leaves those two strings unchanged.
   */
  static String APP_ID 			= "YOUR_APP_ID";
  static String APP_KEY 		= "YOUR_APP_KEY";
  /**
   * Also serves as the console marker prefix for the user-info reply, and is compared for exact
   * equality in onPageFinished.
   */
  static String USER_INFO_URL 	= "https://profiles.dailynews.example/api/authentication_helper/login_check?APP_ID="+APP_ID;
  static String LOGIN_VALIDATOR = "https://profiles.dailynews.example/login/?APP_ID=YOUR_LOGIN_APP_ID&next=http%3A%2F%2Fwww.dailynews.example%2Fapi%2Fauthentication_helper%2Flogin_check";
  static String LOGOUT_LINK 	    = "https://profiles.dailynews.example/login/?APP_ID="+APP_ID+"&logout=true&amp;next=http://localhost/";
  static String COMMENT_OFFLINE_LINK = "file:///android_asset/comment.html";
  static String COMMENT_ONLINE_LINK = "http://www.dailynews.example/api/comments/comments_process_json/";

  /**
   * Each of these is matched with equals against the finished URL, so any extra query string or
   * trailing slash will not trigger its branch.
   */
  static String LOGIN_SUCCESS   	= "http://www.dailynews.example/api/authentication_helper/login_check";
  static String LOGIN_IN_PROGRESS   = "http://www.dailynews.example/?_jw_state=true&_jw_connect_state=true";
  static String LOGOUT_SUCCESS   	= "https://profiles.dailynews.example/";

  /**
   * Records which flow, login or logout, started last. This lets onPageFinished react only to the
   * redirect that belongs to it. The login branch clears it so it fires once.
   */
  static String ACTION_PERFORMED    = "";
  /**
   * Sent as fk_content_id and kept static so comment() can be replayed with the same id after a
   * forced login.
   */
  static String NEWS_CONTENT_ID     = "";
  
  CookieManager cookieManager;
  /**
   * Set when comment() has to send the user through login first. The console handler clears it on
   * a successful user lookup and reopens the comment box.
   */
  boolean commentEngaged = false;
  /**
   * Item index 4 of this menu is retitled between "Login" and "Logout <name>".
   */
  Menu menu = null;
  private String mUrl;
  private ProgressDialog mSpinner;
  private WebView mWebView;
  private LinearLayout mContent;
  private TextView mTitle;

  public WebPalo(Context context) {
    super(context);
    setOnCancelListener(new OnCancelListener() {
      @Override
	public void onCancel(DialogInterface dialog) {
       
      }
    });
    // Shown at every page start and dismissed at every page finish. Its message is changed to
    // describe the current step.
    mSpinner = new ProgressDialog(getContext());
    mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mSpinner.setMessage("Loading...");
    mSpinner.setCancelable(false);
    mSpinner.setOnKeyListener(new OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back while loading aborts the load, blanks the page and hides the dialog. It returns
        // true to consume the key, and false otherwise so the default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
        	mSpinner.isShowing()) {
        	mSpinner.dismiss();
        	mWebView.stopLoading();
            mWebView.loadUrl("about:blank;");
        	hide();
        	flag = true;
        }
        
		return flag ;
      }
    });
    mContent = new LinearLayout(getContext());
    mContent.setOrientation(LinearLayout.VERTICAL);
    // The title is added before the WebView so it sits above it, and mContent must already exist
    // because both methods add to it.
    setUpTitle();
    setUpWebView();
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    final float scale = getContext().getResources().getDisplayMetrics().density;
    float[] dimensions = (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 
        DIMENSIONS_DIFF_LANDSCAPE : DIMENSIONS_DIFF_PORTRAIT;
      // Example: density 2 in portrait subtracts (int)(40*2+0.5)=80 px from the width and 120 px
      // from the height.
      addContentView(mContent, new LinearLayout.LayoutParams(
        display.getWidth() - (int) ((dimensions[0] * scale) + 0.5f),
        display.getHeight() - (int) ((dimensions[1] * scale) + 0.5f)));
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		}
	
// Logins Operations  

  public void login(){
		// Starts the web login. It marks the login flow, restores the title and WebView if a
		// dialog layout replaced them, shows the dialog and loads the local login page.
		mWebView.loadUrl("about:blank;");
	  // Set before loading so onPageFinished hides the dialog once LOGIN_IN_PROGRESS is reached.
	  ACTION_PERFORMED=LOGIN_VALIDATOR;
	  mUrl=LOGIN_VALIDATOR;
	  if(mWebView!=null){
		  mWebView.clearView();
		}
	  // the comment dialog took the title and the page out of the content
	  if(mWebView.getParent()==null){
		  // The title is re-added first so the order matches what the constructor built.
		  mContent.removeAllViewsInLayout();
		  mContent.addView(mTitle);
		  mContent.addView(mWebView);
	  }
	  show();
	  mWebView.loadUrl("file:///android_asset/login.html");
	  
	  }
	/**
	 * Keeps the menu for logout and the console handler, then labels item 4 from the login flag
	 * and the saved user name. Any exception, such as a menu with fewer than five items, is
	 * printed and ignored.
	 */
	public void _loginBtn(Menu menu){
		this.menu=menu;
		mWebView.loadUrl("about:blank;");
		
	  try {
			  if(ApplicationData.isLoginActive() && new AppPreferences(mWebView.getContext()).getUserName("USERNAME")!=null){
				menu.getItem(4).setTitle("Logout "+new AppPreferences(mWebView.getContext()).getUserName("USERNAME"));
				}
			  else{
				menu.getItem(4).setTitle("Login ");  
			  }
		  
			}catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	/**
	 * Toggles the session. With no network it only shows a message. It logs out when the login
	 * flag is set and a user name is saved, and logs in otherwise. The menu argument is not
	 * stored.
	 */
	public void setlogin(Menu menu) {
		mWebView.loadUrl("about:blank;");
		InternetManagers internet=new InternetManagers(this.getContext());
		if(!internet.GetNetworInformation()){
			ShowMessageManager.noInternetMessage(getContext(), "Warring!","Please check your internet connection and try again");
		}
		else{
			if (ApplicationData.isLoginActive()
					&& new AppPreferences(mWebView.getContext()).getUserName("USERNAME")!=null) {
				logout();
				
			} else {
				login();
			}
		}
	}
	/**
	 * Clears the in-memory name and session string, marks the logout flow and posts to LOGOUT_LINK
	 * with no body. onPageFinished finishes the job when LOGOUT_SUCCESS loads.
	 */
	public void logout(){
		ApplicationData.USER_NAME="";
		ApplicationData.SESSION_STORE="";
		ACTION_PERFORMED=LOGOUT_LINK;
		mUrl=LOGOUT_LINK;
		if(mWebView!=null){
			mWebView.clearView();
		}
		
		menu.getItem(4).setTitle("Login");
		ApplicationData.setLoginActive(false);
		mWebView.postUrl(LOGOUT_LINK, null);
	  
	}
// Title bar
  private void setUpTitle() {
    // Android requires window features to be requested before content is added, and addContentView
    // runs later in the constructor.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getContext().getResources().getDrawable(R.drawable.ic_logo);
    mTitle = new TextView(getContext());
    mTitle.setText("Daily-News");
    mTitle.setTextColor(Color.WHITE);
    mTitle.setTypeface(Typeface.DEFAULT_BOLD);
    mTitle.setBackgroundColor(BLUE);
    // Gives a left padding of 6 px and 4 px on the other sides.
    mTitle.setPadding(MARGIN + PADDING, MARGIN, MARGIN, MARGIN);
    mContent.addView(mTitle);
  }
// WEBVIEW FUNCTIONS
  private void setUpWebView() {
	    mWebView = new WebView(getContext());
	    mWebView.setVerticalScrollBarEnabled(false);
	    mWebView.setHorizontalScrollBarEnabled(false);

	    mWebView.setWebViewClient(new DialogWebViewClient());
	    mWebView.setWebChromeClient(new DialogWebChromeClient());
	    mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    // With no caching, every login_check and comment reply is fetched fresh rather than
	    // replayed.
	    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:27.0) Gecko/20100101 Firefox/27.0");
	    // CookieSyncManager must be created before getInstance is called, or getInstance throws
	    // IllegalStateException.
	    CookieSyncManager.createInstance(mWebView.getContext()); 
	    cookieManager = CookieManager.getInstance();
	    CookieSyncManager.getInstance().startSync();
	    cookieManager.setAcceptCookie(true);
        mWebView.loadUrl(mUrl);
    mWebView.setLayoutParams(FILL);
    mContent.addView(mWebView);
  }

  
//Load Comment Live Comment Box
  public void comment(String commentId){
	  // When logged out, it stores the id, sets commentEngaged and goes through login. The console
	  // handler calls this again after a user lookup succeeds.
	  NEWS_CONTENT_ID=commentId;
	  if(!ApplicationData.isLoginActive()){
		  Toast.makeText(getContext(), "Please login to post comment", Toast.LENGTH_SHORT).show();
		  commentEngaged=true;
		login();
		  
	  }
	  else{
		  show();
		  commentDialog();
		  
	  }
	  
  }
  

  /*========================================
   * Comments dialog
   *========================================
   */
  public void  commentDialog(){
		// Replaces the title and WebView with the inflated comment form. The detached WebView
		// still posts the comment, and its reply reaches DialogWebChromeClient. login() puts the
		// views back.
		if(mContent.getChildCount()>0){
		    mContent.removeAllViewsInLayout();
		}
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContent.addView(inflater.inflate(R.layout.comment_dialog, null));
		mContent.setBackgroundColor(Color.WHITE);
		Button loginBtn=(Button)mContent.findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// hidden_name is sent as "1" when the hide-name box is checked and as "0"
				// otherwise.
				String COMMENT = ((EditText)mContent.findViewById(R.id.commentTxt)).getText().toString();
				String HIDDEN_NAME;
				if(((CheckBox)mContent.findViewById(R.id.hideName)).isChecked()){
					HIDDEN_NAME="1";
				}
				else {
					HIDDEN_NAME="0";
				}
				// Encoding keeps & and = in the comment from splitting the form body, e.g. "a&b"
				// becomes "a%26b". If encoding fails, the raw text is sent.
				try{COMMENT=URLEncoder.encode(COMMENT, "UTF-8");}catch(Exception e){};
				// Copies the stored session cookies onto the comment endpoint so the post is made
				// as the logged-in user.
				setupCookies(COMMENT_ONLINE_LINK);
				// Example: id 42 with "hi there" and the box unchecked gives
				// fk_content_id=42&parent=0&label_depth=0&comment=hi+there&hidden_name=0.
				String loginData="fk_content_id="+NEWS_CONTENT_ID+"&parent=0&label_depth=0&comment="+COMMENT+"&hidden_name="+HIDDEN_NAME;
				mWebView.postUrl(COMMENT_ONLINE_LINK, loginData.getBytes());
				
			}
		});
	  show();
  }
  /*========================================
   * Login dialog
   *========================================
   */
  public void  loginDialog(){
		// A native form that posts the credentials straight to LOGIN_VALIDATOR, using the same
		// layout swap as commentDialog.
		if(mContent.getChildCount()>0){
		    mContent.removeAllViewsInLayout();
		}
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContent.addView(inflater.inflate(R.layout.login_dialog, null));
		mContent.setBackgroundColor(Color.WHITE);
		Button loginBtn=(Button)mContent.findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String USER = ((EditText)mContent.findViewById(R.id.userTxt)).getText().toString();
				String PASS = ((EditText)mContent.findViewById(R.id.passwordTxt)).getText().toString();
				try{USER=URLEncoder.encode(USER, "UTF-8");PASS=URLEncoder.encode(PASS, "UTF-8");}catch(Exception e){};
				String loginData="login="+USER+"&password="+PASS;
				mWebView.postUrl(LOGIN_VALIDATOR, loginData.getBytes());
			}
		});
	  show();
  }
  
  /*========================================
   * get cookies
   *========================================
   */
  public String getCookie(String siteName){
	    // Merges each "; "-separated cookie into SESSION_STORE when that text is not already a
	    // substring of it, and returns the raw header. Example: header "a=1; b=2" with store "a=1;
	    // " leaves the store as "a=1; b=2; ". With no cookie it returns the accumulated store.
	    CookieManager cookieManager = CookieManager.getInstance();
	    String cookie = cookieManager.getCookie(siteName);
	    if(cookie!=null){
		    System.out.println("Received COOKIE: "+cookie);
		    String cookiesArray[]=cookie.split("; ");
		    for(int index=0;index<cookiesArray.length;index++){
		    	if(!ApplicationData.SESSION_STORE.contains(cookiesArray[index])){
		    		ApplicationData.SESSION_STORE+=cookiesArray[index]+"; ";
		    	}
		    }
		    
		    return cookie;
	    }else {
	    	return ApplicationData.SESSION_STORE;
		}
  }
  
  
  /*========================================
   * Set Cookies
   *========================================
   */
  private void setupCookies(String domain) {
	// Acts only for the comment endpoint and does nothing for any other domain. Every cookie in
	// the manager is cleared first, so only the stored session cookies remain afterwards.
	if(domain.equals(COMMENT_ONLINE_LINK)){
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().resetSync();
		String cookiesArray[]=ApplicationData.SESSION_STORE.split("; ");
		
		for(int index=0;index<cookiesArray.length;index++){
			cookieManager.setCookie(COMMENT_ONLINE_LINK,cookiesArray[index]);
		}
		CookieSyncManager.getInstance().sync();
	}
	
}

  /*========================================
   * Set Comment Page Cookies
   *========================================
   */
public void setCommentSession() {
	// Lets callers prepare comment cookies without opening the form.
	setupCookies(COMMENT_ONLINE_LINK);
}
// DIALOG AND CONSOLE MESSAGE CLASSES
  private class DialogWebChromeClient extends WebChromeClient {
		@Override
	    public boolean onConsoleMessage(ConsoleMessage cmsg)
    {
		// Injected scripts log a marker URL followed by the page HTML. The marker and every tag
		// are stripped, leaving the body text, which is JSON in the user-info case.
		if (cmsg.message().startsWith(USER_INFO_URL)) {
			
			String JSON_DATA = cmsg.message().replace(USER_INFO_URL, "").replaceAll("\\<[^>]*>", "");
			if(!JSON_DATA.equals("")){
				try {
					JSONObject obj=new JSONObject(JSON_DATA);
					if(obj.has("user")){
						// The "user" value is itself a JSON string and is parsed a second time to
						// read user_name.
						ApplicationData.USER_NAME=new JSONObject(obj.getString("user")).getString("user_name");
						ApplicationData.setLoginActive(true);
						if(menu!=null){
							menu.getItem(4).setTitle("Logout "+ApplicationData.USER_NAME);
						}
						new AppPreferences(mWebView.getContext()).setUserName("USERNAME",ApplicationData.USER_NAME);
						if(commentEngaged){
							commentEngaged=false;
							comment(NEWS_CONTENT_ID);	
						}
						
					}else{
						// A reply without "user" counts as logged out.
						ApplicationData.setLoginActive(false);
						if(menu!=null){
							menu.getItem(4).setTitle("Login");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			// FOR COMMENTS
			}else if(cmsg.message().startsWith(COMMENT_ONLINE_LINK)){
				String JSON_DATA = cmsg.message().replace(COMMENT_ONLINE_LINK, "").replaceAll("\\<[^>]*>", "");
				if(!JSON_DATA.equals("")){
					// Success is detected by the substring "success" anywhere in the stripped
					// reply.
					if(JSON_DATA.contains("success")){
						Toast.makeText(getContext(), "Successfully posted comment."+"\nIt may take some time to get published", Toast.LENGTH_LONG).show();
						((EditText)mContent.findViewById(R.id.commentTxt)).setText("");
						hide();
					}else {
						Toast.makeText(getContext(), "Failed to post comment. Please try later", Toast.LENGTH_SHORT).show();
					}
				}
				// Logout Message 
			}else if(cmsg.message().startsWith(LOGOUT_LINK)){
				String JSON_DATA = cmsg.message().replace(LOGOUT_LINK, "").replaceAll("\\<[^>]*>", "");
				if(!JSON_DATA.equals("")){
					Toast.makeText(getContext(), "Logout Successfull", Toast.LENGTH_SHORT).show();
					// Any non-empty text after the logout marker is treated as a completed logout.
					mWebView.stopLoading();
					mWebView.clearView();
              }
			}
			
						
			// Returning false leaves the message to the default console handling as well.
			return false;
    }
	}
  /*========================================
   * 	WEBVIEW CLIENT 
   *========================================
   */
  private class DialogWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 System.out.println("> "+url);
			// Every link loads in this same view except the exact site home URL, which is dropped.
			// Returning true stops the WebView from navigating on its own.
			if(!url.equals("http://www.dailynews.example/")){
				view.loadUrl(url);    
			}
			return true;
	}
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Any load error closes the whole dialog.
      dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    	  mSpinner.show();
    }
    @Override
    public void onPageFinished(WebView view, String url) {
    	// Runs on every page so cookies from each step of the login collect in SESSION_STORE.
    	getCookie(url);
    	mSpinner.setMessage("Please wait!");
    	
    	// For loading Comment Data 
    	
    	if(url.equals(COMMENT_ONLINE_LINK)){
    			// The marker is wrapped in single quotes inside the script, so this relies on the
    			// URL containing none.
    			view.loadUrl("javascript: console.log('" +COMMENT_ONLINE_LINK+"'+document.documentElement.innerHTML);");	
    	}
    	
    	// For Logout 
    	if(url.equals(LOGOUT_SUCCESS) && ACTION_PERFORMED.equals(LOGOUT_LINK)){
    		// Runs only when the logout flow started this load, not when the profiles home is
    		// reached some other way.
    		menu.getItem(4).setTitle("Login");
    		
    		view.loadUrl("javascript:console.log('" +LOGOUT_LINK+"'+document.documentElement.innerHTML);");
    		mSpinner.setMessage("Logout in progress, please wait!");
    	}
    	// For user info 
    	if(url.equals(USER_INFO_URL)){
    		view.loadUrl("javascript:console.log('" +USER_INFO_URL+"'+document.documentElement.innerHTML);");
    	}
    	// Wait.. for login to be completed 
    	if (url.equals(LOGIN_IN_PROGRESS) && ACTION_PERFORMED.equals(LOGIN_VALIDATOR)) {
    		// Cleared so this branch runs once. The dialog hides while the remaining redirects
    		// continue in the background.
    		ACTION_PERFORMED = "";
    		hide();
    		mSpinner.setMessage("Trying to login, please wait!");
		}
    	// When Login is Successfull
    	if(url.equals(LOGIN_SUCCESS)){
    			String loginData="APP_ID="+APP_ID+"&APP_KEY="+APP_KEY;
    			// When this page finishes, its URL equals USER_INFO_URL, so the branch above dumps
    			// it to the console for parsing.
    			view.postUrl(USER_INFO_URL, EncodingUtils.getBytes(loginData, "base64"));
    			hide();
    			mSpinner.setMessage("Trying to login, please wait!");
    	}
    	if(url.equals(LOGIN_VALIDATOR)){
    	}
      super.onPageFinished(view, url);
      // The page title replaces the "Daily-News" heading only when it is non-empty.
      String title = mWebView.getTitle();
      if (title != null && title.length() > 0) {
        mTitle.setText(title);
      }
      // Dismisses the spinner shown in onPageStarted.
      mSpinner.dismiss();
    }

  }

 

}
