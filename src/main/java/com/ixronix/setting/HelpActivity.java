/*
 * Shows a help page from the bundled Help.html asset in a full-screen WebView under a grey action
 * bar titled Help, and handles the action bar home button by going back.
 */
package com.ixronix.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixronix.prothomalotablet.R;

public class HelpActivity extends Activity 
{	
	private ActionBar bar;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        bar = getActionBar();
        
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dddddd")));
        
        // Html.fromHtml turns the font tag into a styled span, which is how the title text is
        // coloured black on the #dddddd bar.
        bar.setTitle(Html.fromHtml("<font color='#000000'>Help</font>"));
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
            
        getActionBar().setHomeButtonEnabled(true);
        
        bar.setIcon(R.drawable.footer);
        
        // The WebView is built in code rather than inflated from a layout, and becomes the whole
        // content view once loadUrl has been called.
        WebView webview = new WebView(this);
        webview.setWebChromeClient(new WebChromeClient());
        // JavaScript is switched on for the local help page.
        webview.getSettings().setJavaScriptEnabled(true);
        
        webview.getSettings().setUseWideViewPort(false);

        // Fit the content to the screen and turn off built-in zoom.
        
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(false);
        
        // Allow webview to display text correctly using single column.
        
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Overlay scrollbars outside the content and keep them visible.

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(false);
        
        webview.loadUrl("file:///android_asset/Help.html");
        setContentView(webview);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean result;
        switch (item.getItemId())
        {
            // After onBackPressed, the item is still passed to the superclass, so the return value
            // comes from the same call in both branches.
            case android.R.id.home:
                // app icon in action bar clicked; go back
            	onBackPressed();
            	
                result = super.onOptionsItemSelected(item);
                break;
                
            default:
                result = super.onOptionsItemSelected(item);
            	break;
        }
        
        return result;
    }
}
