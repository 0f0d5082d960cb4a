/*
 * A ViewPager whose swiping can be switched off with disableScroll and back on with enableScroll,
 * while touches still reach the child views.
 */
package com.ixronix.news_gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager
{
	/**
	 * False by default, so the pager swipes normally until disableScroll is called.
	 */
	private boolean scrollDisable =false;
	public NoScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Not intercepting leaves the touch stream to the children, so a swipe across a child
		// never turns into a page drag.
		if (scrollDisable)
		{
			return false;
		} else
		{
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// While disabled, touches that no child takes do not drag the pages either.
		if (scrollDisable)
		{
			return false;
		} else
		{
			return super.onTouchEvent(ev);
		}
	}
	public void disableScroll()
	{
		this.scrollDisable = true;
	}
	public void enableScroll()
	{				
			this.scrollDisable = false;										
	}
}
