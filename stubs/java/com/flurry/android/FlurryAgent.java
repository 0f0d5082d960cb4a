// Stand-in for the Flurry analytics FlurryAgent: does nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent
{
	public static void onStartSession(Context context, String apiKey)
	{
	}

	public static void onEndSession(Context context)
	{
	}

	public static void onPageView()
	{
	}

	public static void logEvent(String eventId, Map<String, String> parameters)
	{
	}
}
