/*
 * Shows a checkbox list of CustomPage entries. Each click writes the new checked state back into
 * that entry's selected flag and moves selectedCount by one, and a toast appears once more than
 * four are checked.
 */
package com.ixronix.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronix.dal.CustomPage;
import com.ixronix.prothomalotablet.R;

import java.util.ArrayList;

public class PageBaseAdapter extends BaseAdapter {

	private ArrayList<CustomPage> pagesList;
	private LayoutInflater inflater;
	private View view;
	private TextView titleSutonnyMJBoldTextView;
	private CheckBox listCheckBox;
	/**
	 * Starts at 0 whatever entries are already selected, and changes only through checkbox clicks
	 * in this adapter.
	 */
	private int selectedCount=0;
	private Context context;
	
	public PageBaseAdapter(Context context,ArrayList<CustomPage> pagesList) {
		
		this.context=context;
		this.pagesList=pagesList;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return pagesList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			
			view=inflater.inflate(R.layout.choose_page_list_layout, null);
		}else{
			view=convertView;
		}
		titleSutonnyMJBoldTextView=(TextView) view.findViewById(R.id.titlSutonnyMJBoldTextView);
		titleSutonnyMJBoldTextView.setText(pagesList.get(position).getPage().getTitle());
		
		
		listCheckBox=(CheckBox) view.findViewById(R.id.listCheckBox);
		
		// setChecked does not fire an OnClickListener, so rebinding a row leaves selectedCount
		// unchanged.
		listCheckBox.setChecked(pagesList.get(position).getSelected());
		
		listCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// isChecked already reports the state after the click toggled it.
				if(((CheckBox)v).isChecked())
				{
					pagesList.get(position).setSelected(true);
					
					selectedCount=selectedCount+1;
					
					// For example, the fifth check raises the count to 5 and shows the toast, and
					// that selection stays stored in the entry.
					if(selectedCount>4)
					{
						Toast.makeText(context, "Please Only Select 4 Item", Toast.LENGTH_LONG).show();
					}
					
					
				}
				else
				{
					pagesList.get(position).setSelected(false);
					selectedCount=selectedCount-1;
				}
				
				
			}
		});
		return view;
	}

}
