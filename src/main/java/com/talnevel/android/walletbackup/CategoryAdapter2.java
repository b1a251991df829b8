/*
 * Lists category names for the move-category dialog and greys out one selected row. The dialog
 * sets the selection through setSelectedPosition, which asks the list to redraw, and getView then
 * disables and colours that row as it builds it.
 */
package com.talnevel.android.walletbackup;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CategoryAdapter2 extends ArrayAdapter<String>
{
	/**
	 * -1 means no row is selected, so every row starts enabled and black.
	 */
	private Integer selectedPosition;
	final MoveCategoryDialogFragment fragment;
	
	
	public CategoryAdapter2(MoveCategoryDialogFragment fragment,ArrayList<String> catList) 
	{
		super(fragment.getActivity(), 0,catList);
		this.fragment=fragment;
		selectedPosition=-1;
	}
	
	public Integer getSelectedPosition()
	{
		return selectedPosition;
	}
	
	public void setSelectedPosition(Integer pos)
	{
		if(selectedPosition!=pos)
		{
			selectedPosition=pos;
			notifyDataSetChanged();
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, 
			ViewGroup parent) 				
	{
		// If we weren't given a view, inflate one
		if (convertView == null)
		{
			// Inflates against parent without attaching, because the list attaches the returned
			// row itself.
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.category_item, parent, false);
		}

		// Only the row at selectedPosition is drawn disabled and grey; e.g. with selectedPosition
		// 2, row 2 is grey while rows 0, 1 and 3 stay enabled and black.
		convertView.setEnabled(selectedPosition!=position);

		String item = getItem(position);
		TextView catTextView =
				(TextView) convertView
				.findViewById(R.id.category_item_id);

		catTextView.setText(item);
		catTextView.setTextColor(selectedPosition==position?Color.GRAY:Color.BLACK);

		// Return the completed view to render on screen
		return convertView;
	}
}
