/*
 * List adapter that draws each category name into the text1 view of the given row layout. It
 * counts and reads rows from DragMain.categories, not from the list passed to the constructor, so
 * the activity's list decides what is shown.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CategoryListAdapter extends ArrayAdapter {

	private Context context;
	private int layoutResId;
	final DragMain activity;

	public CategoryListAdapter(DragMain activity, Context context, int layoutResourceId, ArrayList data) {

		super(context, layoutResourceId, data);
		this.activity = activity;
		this.context = context;
		this.layoutResId = layoutResourceId;
	}

	@Override
	public int getCount() {
		return activity.categories.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView ;
		// Recycled rows are reused, and a new row is inflated only when convertView is null.
		if(row == null)    {        
			LayoutInflater inflater = LayoutInflater.from(context);         
			row = inflater.inflate(layoutResId, null);              
		}  

		TextView mListName = (TextView)row.findViewById(R.id.text1);  
		mListName.setText((CharSequence) activity.categories.get(position)); 
		return row;  
	}
}
