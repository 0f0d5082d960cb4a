/*
 * Supplies full-screen gallery pages for a list of Attachments, each inflated from a layout
 * holding an image, a caption and a detail container. The image is loaded through
 * FullScreenImageLoader when the attachment has a media file path; otherwise a placeholder is
 * shown. setHiddenCaption records one position whose detail container is hidden and forces the
 * pages to be rebuilt so the change appears.
 */
package com.ixronix.news_gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronix.dal.Attachments;
import com.ixronix.imagelazyloader.FullScreenImageLoader;
import com.ixronix.manager.AppManager;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter
{
	/**
	 * -1 matches no page, so at first every detail container stays as inflated.
	 */
	private int clickposition = -1;
	private LinearLayout detaiContainlLinearLayout;
	private ArrayList<Attachments> attachmentsList;
	private LayoutInflater inflater;
	private FullScreenImageLoader imageLoader;
	/**
	 * These view fields are overwritten by each instantiateItem call, so they refer only to the
	 * most recently built page.
	 */
	private ImageView  fullScreenImageView;
	private TextView imageCaptionTextView;
	private Context context;
	public FullScreenImageAdapter(Context context,ArrayList<Attachments> attachmentsList)
	{
		this.context = context;
		this.attachmentsList = attachmentsList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new FullScreenImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return attachmentsList.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o)
	{
		// The page object is the inflated root itself, so the layout root must be a FrameLayout
		// for this cast to succeed.
		return v == (FrameLayout) o;
	}
	public void setHiddenCaption(int postion) 
	{
		// Logs the previous position, since it runs before the field is overwritten.
		Log.i("clickposition",clickposition+"");
		clickposition = postion;
		super.notifyDataSetChanged();		
	}
	@Override
	public int getItemPosition(Object position) {
	    // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page,
	    // which is how a new clickposition reaches pages already on screen.
	    return POSITION_NONE;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View viewLayout = inflater.inflate(R.layout.fullscreenimageslider,container, false);
		
		fullScreenImageView = (ImageView) viewLayout.findViewById(R.id.selectedImageView);
		imageCaptionTextView = (TextView) viewLayout.findViewById(R.id.imageCaptionTextView);
		detaiContainlLinearLayout = (LinearLayout) viewLayout.findViewById(R.id.detaiContainlLinearLayout);
			if(attachmentsList.get(position).getMedia_file().length() > 0)
			{
			ProgressBar imageProgressBar = new ProgressBar(context); 
			// The stored path is prefixed with the http: scheme, and a new ProgressBar, not added
			// to any layout, is handed to the loader.
			imageLoader.DisplayImage("http:"+ attachmentsList.get(position).getMedia_file(), fullScreenImageView,imageProgressBar);
			}else
			{
			fullScreenImageView.setImageResource(R.drawable.no_image);	
			}
			AppManager.SetFontSize(context, imageCaptionTextView);
			imageCaptionTextView.setText(attachmentsList.get(position).getMedia_title());
			// Only the page matching clickposition hides its detail container, and only if the
			// container is visible as inflated.
			if(clickposition == position)
			{
			  if(detaiContainlLinearLayout.getVisibility() == View.VISIBLE)
			  {
				detaiContainlLinearLayout.setVisibility(View.INVISIBLE);  
			  }
			}			 
		container.addView(viewLayout);
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((FrameLayout) object);
	}
}
