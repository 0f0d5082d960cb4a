/*
 * Fills a list with one row per comment from the list given at construction. Each row inflates the
 * comment layout once, keeps its views in a ViewHolder stored as the view's tag, and reuses them
 * when the row is recycled. The commenter image loads only when AppManager.getImageON is true,
 * while name, text and counts are set on every call.
 */
package com.ixronix.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronix.dal.Comments;
import com.ixronix.imagelazyloader.FullScreenImageLoader;
import com.ixronix.manager.AppManager;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class CommentBaseAdapter extends BaseAdapter {

	// class variables

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<Comments> commentsList;

	private FullScreenImageLoader imageLoader;


	/**
	 * Constructor
	 */

	public CommentBaseAdapter(Context context,
			ArrayList<Comments> commentsList) {

		// Initialize
		this.context = context;
		this.commentsList = commentsList;

		// Inflater get the services of layout inflater from system
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new FullScreenImageLoader(context);
	}

	@Override
	public int getCount() {
		// The row count tracks the list held by reference, so it reflects later changes to that
		// same list.
		return commentsList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed: every position yields null here and 0 below.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View updatableView, ViewGroup viewGroup) {

		ViewHolder holder;

		// A null view means a fresh row; a recycled one already holds its ViewHolder in the tag.
		if (updatableView == null) {

			holder = new ViewHolder();

			// Inflate the row layout and look up its views
			updatableView = inflater.inflate(R.layout.comment_list_layout, null);
			holder.commenter_nameImageView = (ImageView) updatableView.findViewById(R.id.commenter_nameImageView);
			holder.commenter_nameTextView = (TextView) updatableView
					.findViewById(R.id.commenter_nameTextView);	
			holder.commentTextView = (TextView) updatableView
					.findViewById(R.id.commentTextView);
			holder.like_countTextView = (TextView) updatableView
					.findViewById(R.id.like_countTextView);
			holder.dislike_countTextView = (TextView) updatableView
					.findViewById(R.id.dislike_countTextView);

			
			// settings

			AppManager.SetFontSize(context, holder.commenter_nameTextView) ;
			AppManager.SetFontSize(context, holder.commentTextView) ;

			// need to set viewHolder object as tag to the view
			updatableView.setTag(holder);

		}

		else {
			holder = (ViewHolder) updatableView.getTag();

		}
		
		// When this returns false the image view is left as it was.
		if (AppManager.getImageON(context)) {
			ProgressBar progressBar = new ProgressBar(context);		
			imageLoader.DisplayImage("http:"+commentsList.get(position).getCommenter_image(),
					holder.commenter_nameImageView, progressBar);
		}
		
		// A missing name is detected as the text "null"; equals is called on the name, so it must
		// not be null itself.
		if (commentsList.get(position).getCommenter_name().equals("null")) {
			holder.commenter_nameTextView.setText("NO Name");

		} else {
			holder.commenter_nameTextView
			.setText(commentsList.get(position).getCommenter_name());

		}
		
		holder.commentTextView
				.setText(commentsList.get(position).getComment());
		holder.like_countTextView
				.setText(commentsList.get(position).getLike_count());
		holder.dislike_countTextView.setText(commentsList.get(position)
				.getDislike_count());
		

		return updatableView;
	}

	// ViewHolder keeps the views of one comment row
	public static class ViewHolder {

		ImageView commenter_nameImageView;
		TextView commenter_nameTextView;

		TextView commentTextView;

		TextView like_countTextView;

		TextView dislike_countTextView;
	}

}
