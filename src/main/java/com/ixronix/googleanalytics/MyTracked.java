/*
 * Wraps two analytics libraries behind static calls: Start and Stop open and close both Google
 * Analytics and Flurry sessions for an Activity, and EventTracking reports one user action to
 * both. Every method casts or passes the Context as an Activity, so a non-Activity context throws
 * ClassCastException.
 */
package com.ixronix.googleanalytics;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ixronix.prothomalotablet.R;

import java.util.HashMap;
import java.util.Map;

public class MyTracked {
	public static void Start(Context context){
		EasyTracker.getInstance(context).activityStart((Activity) context);
		FlurryAgent.onStartSession(context,context.getResources().getString(R.string.flurryApiKey));
	}
	public static void Stop(Context context){
		EasyTracker.getInstance(context).activityStop((Activity) context);
		FlurryAgent.onEndSession(context);
	}
	//EventTracking
	public static void EventTracking(Context context, @SuppressWarnings("hiding") String category,@SuppressWarnings("hiding") String action,@SuppressWarnings("hiding") String label){
		EasyTracker easyTracker = EasyTracker.getInstance(context);
		// "&cd" is the screen name field
		easyTracker.set("&cd",action.replace(" Press",""));
		easyTracker.send(MapBuilder.createAppView().build());
		easyTracker.send(MapBuilder.createEvent(
				category,
				action,
				label,null)
		.build());
		// This ends the Google Analytics activity session, so the caller's earlier Start pairing
		// is closed here as well as in Stop.
		easyTracker.activityStop((Activity) context);

		FlurryAgent.onPageView();

		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("action", action.replace(" Press", ""));
		articleParams.put("label", label);
		FlurryAgent.logEvent(category,articleParams);
	}
}
