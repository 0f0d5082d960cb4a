/*
 * Shows each attachment's media file as a thumbnail. Non-empty paths load through
 * FullScreenImageLoader with the row's own progress bar, and empty ones show a fixed drawable.
 */
package com.ixronix.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixronix.dal.Attachments;
import com.ixronix.imagelazyloader.FullScreenImageLoader;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class GalleryImageAdapter extends BaseAdapter {

	/**
	 * These three fields are overwritten on every getView call and only refer to the row most
	 * recently bound.
	 */
	private View view;
	private ArrayList<Attachments> attachmentsList;
	private LayoutInflater inflater;
	private ImageView thumbImageView;
	private FullScreenImageLoader imageLoader;
	private ProgressBar imageProgressBar;

	public GalleryImageAdapter(Context context,ArrayList<Attachments> attachmentsList) {
		
		this.attachmentsList=attachmentsList;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new FullScreenImageLoader(context);
		
	}
	@Override
	public int getCount() {

		return attachmentsList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			view=inflater.inflate(R.layout.gallery_image_layout, null);
			
		}else{
		     view=convertView;
		}
		
		// No holder is kept, so the child views are looked up on every bind, whether the row is
		// recycled or new.
		thumbImageView=(ImageView) view.findViewById(R.id.thumbImageView);
		imageProgressBar=(ProgressBar) view.findViewById(R.id.imageProgressBar);
		
		// The path gets only the scheme prepended; an empty path shows the bundled no-image
		// drawable instead.
		if(attachmentsList.get(position).getMedia_file().length()>0)
			imageLoader.DisplayImage("http:"+attachmentsList.get(position).getMedia_file(), thumbImageView,imageProgressBar);
		else{
		
			thumbImageView.setImageResource(R.drawable.no_image_gallery);
		}
		return view;
	}
}
