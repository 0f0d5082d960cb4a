// Stand-in for Google Play services ads PublisherAdView: serves no ad and stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View
{
	public PublisherAdView(Context context)
	{
		super(context);
	}

	public PublisherAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(PublisherAdRequest request)
	{
	}
}
