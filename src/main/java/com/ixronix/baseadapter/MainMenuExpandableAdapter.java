/*
 * Backs a two-level menu in which each MainMenu supplies a group row from its Page and child rows
 * from its pages list. expandedFlags, one Integer per group, starts all zero and is replaced as a
 * whole by SeletedRefresh. For groups that have children it picks the collapse or next icon, while
 * groups with no pages list show no icon. Group rows reuse convertView, but child rows are
 * inflated anew each time.
 */
package com.ixronix.baseadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronix.dal.MainMenu;
import com.ixronix.dal.Page;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class MainMenuExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<MainMenu> mainMenusList;
	/**
	 * Indexed by group position, with nonzero meaning expanded; its length must cover every group
	 * position or getGroupView throws an index error.
	 */
	private Integer[] expandedFlags;
	public MainMenuExpandableAdapter(Context context,ArrayList<MainMenu> mainMenusList) {
		
		this.context=context;
		this.mainMenusList=mainMenusList;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		expandedFlags=new Integer[mainMenusList.size()];
		for(int i=0;i<expandedFlags.length;i++)
		{
			expandedFlags[i]=0;
		}

	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A null pages list would throw here, but getChildrenCount reports zero children for it,
		// so the list never asks for a child of such a group.
		return mainMenusList.get(groupPosition).getPagesList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/**
	 * Stores the caller's array itself rather than a copy, then notifies so every visible group
	 * row is rebound with the new icons.
	 */
	public void SeletedRefresh(Integer[] expandedFlags)
	{
		this.expandedFlags=expandedFlags;
		notifyDataSetChanged();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		Page childPage=(Page) getChild(groupPosition, childPosition);
		
		View view = null;
		// convertView is not used, so each child row is a fresh inflation.
		view = inflater.inflate(R.layout.child_list_layout, null);
		TextView titleSutonnyMJBoldTextView=(TextView) view.findViewById(R.id.titlSutonnyMJBoldTextView);
		titleSutonnyMJBoldTextView.setText(childPage.getTitle());
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A null pages list counts as zero children, which is the same test getGroupView uses to
		// decide whether to show an icon.
		return mainMenusList.get(groupPosition).getPagesList()!=null? mainMenusList.get(groupPosition).getPagesList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mainMenusList.get(groupPosition).getPage();
	}

	@Override
	public int getGroupCount() {
		return mainMenusList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		Page groupPage=(Page) getGroup(groupPosition);
		
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.page_list_layout, null);
		}
		
		RelativeLayout rootRelativeLayout=(RelativeLayout) v.findViewById(R.id.rootRelativeLayout);
		ImageView listImageView=(ImageView) v.findViewById(R.id.listImageView);
		TextView titleSutonnyMJBoldTextView=(TextView) v.findViewById(R.id.titlSutonnyMJBoldTextView);
		
		
		if(mainMenusList.get(groupPosition).getPagesList()!=null)
		{
			
			// Both states set the same white background and dark grey text; only the icon differs.
			if(expandedFlags[groupPosition]!= 0){
				listImageView.setImageResource(R.drawable.ic_action_collapse);
				rootRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				titleSutonnyMJBoldTextView.setTextColor(Color.parseColor("#404041"));
			}
			else
			{
				listImageView.setImageResource(R.drawable.ic_action_next_item);
				rootRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				titleSutonnyMJBoldTextView.setTextColor(Color.parseColor("#404041"));
			}
			
			
		}
		else
		{
			// Resource id 0 clears the icon for groups without children.
			listImageView.setImageResource(0);
			rootRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			titleSutonnyMJBoldTextView.setTextColor(Color.parseColor("#404041"));
			
		}
		titleSutonnyMJBoldTextView.setText(groupPage.getTitle());
		
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
