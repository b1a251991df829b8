/*
 * List adapter that shows one category name per row using list_item_category and reuses a recycled
 * row view when one is given. Row text is read from the fragment's categories field. In
 * CategoryListFragment that is the same list passed here as objects, so the row count and the text
 * stay in step.
 */
package com.talnevel.android.walletbackup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class CategoryAdapter extends ArrayAdapter {

    final CategoryListFragment fragment;


    public CategoryAdapter(CategoryListFragment f, List objects) {
        super(f.getActivity(), android.R.layout.simple_list_item_1, objects);
        this.fragment = f;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_item_category, null);
        }

        TextView category = (TextView) convertView.findViewById(R.id.category_list);
        category.setText((CharSequence) fragment.categories.get(position));

        return convertView;
    }
}
