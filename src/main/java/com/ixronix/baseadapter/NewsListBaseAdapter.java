/*
 * Lists news titles with thumbnails and gives one row, chosen through setPostion, a grey
 * background. Thumbnails load through FullScreenImageLoader when images are on in settings, with a
 * ProgressBar created for that call rather than one from the row layout.
 */
package com.ixronix.baseadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronix.dal.Contents;
import com.ixronix.imagelazyloader.FullScreenImageLoader;
import com.ixronix.manager.AppManager;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class NewsListBaseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Contents> contentsList;
	private FullScreenImageLoader imageLoader;
	/**
	 * -1 matches no position, so no row is highlighted until setPostion is called.
	 */
	private int selectedPosition=-1;

	public NewsListBaseAdapter(Context context,ArrayList<Contents> contentsList) {
		
		this.context=context;
		this.contentsList=contentsList;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader= new FullScreenImageLoader(context);

	}
	@Override
	public int getCount() {

		return contentsList.size();

	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
	/**
	 * Notifying rebinds every visible row, which clears the old highlight and sets the new one in
	 * the same pass.
	 */
	public void setPostion(int newposition)
	{
		this.selectedPosition=newposition;
		notifyDataSetChanged();

	}
	public static class ViewHolder {
		private ImageView thumImageView;
		private TextView titleTextView;
		private LinearLayout rootLinearLayout;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		
		final ViewHolder viewHolder;

		if(view==null){
			viewHolder= new ViewHolder();

			view=inflater.inflate(R.layout.news_layout, null);
			viewHolder.thumImageView=(ImageView) view.findViewById(R.id.thumImageView);
			viewHolder.titleTextView=(TextView) view.findViewById(R.id.titleTextView);
			// Font size is applied only on inflation, so a recycled row keeps the size it was
			// created with.
			AppManager.SetFontSize(context, viewHolder.titleTextView);
			viewHolder.rootLinearLayout=(LinearLayout) view.findViewById(R.id.rootLinearLayout);
			view.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) view.getTag();
		}
		viewHolder.titleTextView.setText(contentsList.get(position).getTitle());
		// When images are off, the thumbnail view is left untouched.
		if(AppManager.getImageON(context)){

			final  ProgressBar imageLoadingProgressBar=new ProgressBar(context);
			if(contentsList.get(position).getContent_thumbnail_image().length()>0)
				imageLoader.DisplayImage("http:"+contentsList.get(position).getContent_thumbnail_image(), viewHolder.thumImageView, imageLoadingProgressBar);
			else
			{
				viewHolder.thumImageView.setImageResource(R.drawable.no_image);
			}
		}
		
		// The background is set in both branches because a recycled row carries whatever colour it
		// was last given.
		if (selectedPosition == position) 
		{ 
			
			viewHolder.rootLinearLayout.setBackgroundColor(Color.parseColor("#dbdada"));
		}
		else
		{
			viewHolder.rootLinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
			
		
		
		return view;
	}

}
