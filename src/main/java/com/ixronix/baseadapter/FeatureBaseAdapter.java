/*
 * Binds a list of Contents records to tile views. Each tile shows a title, an excerpt cut to a
 * random length, and an image fetched through the Universal Image Loader singleton with
 * placeholders and memory and disk caching. Each bound view is recorded in tileViews under its
 * position. A tap plays one zoom animation on that tile and on any bound neighbours from eight
 * before to nine after, and 925 ms after the animation starts a Handler opens a details or gallery
 * activity. The constructor's title decides both whether excerpts are written and which activity a
 * tap opens, while setMore grows the same list the caller passed in.
 */
package com.ixronix.baseadapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.ixronix.dal.Contents;
import com.ixronix.imagelazyloader.FullScreenImageLoader;
import com.ixronix.manager.AppManager;
import com.ixronix.news_details.News_DetailsActivity;
import com.ixronix.news_gallery.News_galleryActivity;
import com.ixronix.prothomalotablet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class FeatureBaseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Contents> contentsList;
	private String title;
	private FullScreenImageLoader imageLoader;
	private DisplayImageOptions options;
	private ArrayList<View> tileViews;
	private Animation slideUpIn;
	private int state;
	/**
	 * Keeps the context for inflating rows, reading settings and starting activities; the list is
	 * stored by reference, so setMore and the caller share one list.
	 */
	public FeatureBaseAdapter(Context context,ArrayList<Contents> contentsList,String title) {
		
		this.context=context;
		this.contentsList=contentsList;
		this.title=title;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader= new FullScreenImageLoader(context);
		// All three placeholder cases (loading, empty URI, failure) show the same gray drawable,
		// so a tile is not left blank while its image is pending or missing.
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.no_image_gallery_gray) // resource or drawable
		.showImageForEmptyUri(R.drawable.no_image_gallery_gray) // resource or drawable
		.showImageOnFail(R.drawable.no_image_gallery_gray) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// Every view returned by getView is kept here at its position. The tap animation looks
		// views up in this list by adapter position.
		tileViews=new ArrayList<View>();
	}


	@Override
	public int getCount() {

		return contentsList.size();
	}
	
	/**
	 * Appends every item in order to the shared list and then notifies, so the new positions get
	 * bound; a null argument throws before anything is added.
	 */
	public void setMore(ArrayList<Contents> newcontentsList){
	
		for (int i = 0; i < newcontentsList.size(); i++) {
			
             contentsList.add(newcontentsList.get(i));
		}
		notifyDataSetChanged();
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
	 * True only for 0 <= i < size with a view bound there, so neighbours past either end of the
	 * list, or not yet bound, are skipped.
	 */
	private boolean indexExists(ArrayList<View> list, int i) {  
	    return (i >= 0 && i < list.size() && list.get(i) != null);  
	} 
	/**
	 * Starts the animation only where indexExists holds, which lets the tap handler name fixed
	 * offsets without its own range checks.
	 */
	private void setAnimation(ArrayList<View> list, int i,Animation animation) {  
	    if(indexExists(list, i))  
	        list.get(i).startAnimation(animation);    
	} 
	/**
	 * Holds the four child views as the row's tag so a recycled row skips findViewById; font sizes
	 * are applied only when a row is first inflated.
	 */
	public static class ViewHolder{
		
		TextView titleTextView;
		TextView summaryTextView;
		DynamicHeightImageView galleryImageView;
		ProgressBar imageLoadingProgressBar;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if(view == null){
			
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.header_gallery_layout, null);
			holder.titleTextView=(TextView) view.findViewById(R.id.titleTextView);
			holder.summaryTextView=(TextView) view.findViewById(R.id.summaryTextView);
			holder.galleryImageView=(DynamicHeightImageView) view.findViewById(R.id.galleryImageView);
			holder.imageLoadingProgressBar=(ProgressBar) view.findViewById(R.id.imageLoadingProgressBar);
			
			
			AppManager.SetFontSize(context, holder.titleTextView);
			AppManager.SetFontSize(context, holder.summaryTextView);
			
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		
		
		holder.titleTextView.setText(contentsList.get(position).getTitle());
		
			// Excerpts are written for every title except the one literal that also routes taps to
			// the gallery activity.
			if(!title.equals("ছবি"))
			{
				
				
				/* This code for getting random value to set textview line */
				
				int value = (int) (Math.random() * -100) + 200;
				
				// Tiles with a thumbnail get at most value characters of the excerpt; tiles
				// without one get up to value+200, that is 301 to 400, filling the space the image
				// would take.
				if(contentsList.get(position).getContent_thumbnail_image().length()>0)
				{
					
					if(contentsList.get(position).getExcerpt().length()>value)
					{
						// The cut is made on the raw excerpt string before Html.fromHtml parses
						// it.
						holder.summaryTextView.setText(Html.fromHtml(contentsList.get(position).getExcerpt().substring(0, value)));		
					}
					else
					{
						holder.summaryTextView.setText(Html.fromHtml(contentsList.get(position).getExcerpt()));
					}	
				}
				else
				{
					if(contentsList.get(position).getExcerpt().length()>value+200)
					{
						holder.summaryTextView.setText(Html.fromHtml(contentsList.get(position).getExcerpt().substring(0, value+200)));
					}
					else
					{
						holder.summaryTextView.setText(Html.fromHtml(contentsList.get(position).getExcerpt()));
					}	
				}	
			}
			
		
		// With images switched off in settings, the image view and its progress bar are left as
		// they were.
		if(AppManager.getImageON(context)){
			
			final  ProgressBar imageLoadingProgressBar=new ProgressBar(context);
			if(contentsList.get(position).getContent_thumbnail_image().length()>0){
				
				// Portrait loads the thumbnail and landscape the banner, though the presence test
				// above checks only the thumbnail; other orientation values load nothing.
				final int orientation=context.getResources().getConfiguration().orientation;
				if(orientation == Configuration.ORIENTATION_PORTRAIT){
					
					// Only the scheme is prepended, so the stored path must already begin with the
					// double slash and host.
					String URL="http:"+contentsList.get(position).getContent_thumbnail_image();
					
					holder.galleryImageView.setVisibility(View.VISIBLE);
						// The listener shows the row's progress bar while loading and hides it on
						// both completion and failure.
						ImageLoader.getInstance().displayImage(URL, holder.galleryImageView,options, new SimpleImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								holder.imageLoadingProgressBar.setVisibility(View.VISIBLE);		
							}
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								holder.imageLoadingProgressBar.setVisibility(View.GONE);
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								holder.imageLoadingProgressBar.setVisibility(View.GONE);
							}
						});
					
				}
				else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
					
					String URL="http:"+contentsList.get(position).getContent_banner_image();
					holder.galleryImageView.setVisibility(View.VISIBLE);
				
					ImageLoader.getInstance().displayImage(URL, holder.galleryImageView,options, new SimpleImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
							holder.imageLoadingProgressBar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
							holder.imageLoadingProgressBar.setVisibility(View.GONE);
						}
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							
							holder.imageLoadingProgressBar.setVisibility(View.GONE);
						}
					});
							
				}
			}
			else{
				holder.galleryImageView.setVisibility(View.GONE);
				
			}	
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Animation rollOut=AnimationUtils.loadAnimation(context,R.anim.zoom_in);
				rollOut.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						// The Handler is created on the thread running onClick and runs the
						// navigation 925 ms after the animation starts, whenever the animation
						// itself ends.
						new Handler().postDelayed(new Runnable() {

				            @Override
				            public void run() {
				            	goNewsDetailsIntenet(position);
				            }
				        },925);
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						
					}
				});
				// Offsets run from -8 to +9. For a tap at position 3, offsets -8 to -4 give
				// indices -5..-1, which are skipped, and indices 0..12 animate wherever a view is
				// bound.
				setAnimation(tileViews, position - 8, rollOut);  
				setAnimation(tileViews, position - 7, rollOut);  
				setAnimation(tileViews, position - 6, rollOut);  
				setAnimation(tileViews, position - 5, rollOut);  
				setAnimation(tileViews, position - 4, rollOut);  
				setAnimation(tileViews, position - 3, rollOut);  
				setAnimation(tileViews, position - 2, rollOut);  
				setAnimation(tileViews, position - 1, rollOut); 
				// No range check is needed here, because getView stores its view at this position
				// before this listener can ever fire.
				tileViews.get(position).startAnimation(rollOut);
				setAnimation(tileViews, position + 1, rollOut);  
				setAnimation(tileViews, position + 2, rollOut);  
				setAnimation(tileViews, position + 3, rollOut);  
				setAnimation(tileViews, position + 4, rollOut);  
				setAnimation(tileViews, position + 5, rollOut);  
				setAnimation(tileViews, position + 6, rollOut);  
				setAnimation(tileViews, position + 7, rollOut);  
				setAnimation(tileViews, position + 8, rollOut); 
				setAnimation(tileViews, position + 9, rollOut);
				
			}

			// The gallery branch passes the item's id and the item's own title. The other branch
			// passes the id, the adapter's title, the whole list as a Serializable and the tapped
			// position, so the details screen has every item at hand.
			private void goNewsDetailsIntenet(int position) {
				
				if(title.equals("ছবি")){
					Intent newsgalleryIntent=new Intent(context, News_galleryActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("Content_id", contentsList.get(position).getContent_id());
					bundle.putString("Title", contentsList.get(position).getTitle());
					newsgalleryIntent.putExtras(bundle);
					// CLEAR_TOP removes any activities above an existing instance of the target in
					// the task.
					newsgalleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(newsgalleryIntent);
				}
				else{
					Intent newsIntent=new Intent(context,News_DetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("Content_id", contentsList.get(position).getContent_id());
					bundle.putString("Title", title);
					bundle.putSerializable("contentsList", contentsList);
					bundle.putInt("POSITION", position);
					
					newsIntent.putExtras(bundle);
					newsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(newsIntent);
				}	
			}
		});
		// Kept at its adapter position, so the list holds one entry a position.
		while (tileViews.size() <= position) tileViews.add(null);
		// A recycled view also stays at the index it was last bound to, so one View object can sit
		// under several positions.
		tileViews.set(position, view);
		return view;
	}

	
}
