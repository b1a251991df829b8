/*
 * Screen listing the repository's category names. The options menu adds a category, the context
 * menu deletes one, and tapping a row opens a dialog for that category. categories is the
 * repository's own list rather than a copy, so after any repository change the adapter only needs
 * notifyDataSetChanged to redraw. Up navigation returns to the settings screen.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class CategoryListFragment extends android.support.v4.app.ListFragment {

    /**
     * Set in onCreate to the repository's live list, which the adapter reads for row text.
     */
    ArrayList categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, parent, savedInstanceState);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        // Registers the list so that a long press opens the menu built in onCreateContextMenu.
        registerForContextMenu(v.findViewById(android.R.id.list));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.categories = CardRepository.getInstance(getActivity()).getCategories();
        CategoryAdapter adapter = new CategoryAdapter(this, categories);
        setListAdapter(adapter);

        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_category_menu, menu);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);
        // The position indexes the same list the rows show, so it names the tapped row's category.
        String category = (String) this.categories.get(position);

        android.support.v4.app.FragmentManager mgr = getActivity().getSupportFragmentManager();

        CategoryDialogFragment2 dialog = new CategoryDialogFragment2();
        Bundle args = new Bundle();
        args.putString("current_category", category);
        Log.i("CategoryListFragment", "current category is:" + category);
        dialog.show(mgr, "update Category");
        dialog.setArguments(args);

        ((CategoryAdapter) getListAdapter()).notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        CategoryAdapter adapter = (CategoryAdapter) getListAdapter();

        switch (menuItem.getItemId()) {
            case R.id.menu_new_category:
                android.support.v4.app.FragmentManager mgr = getActivity().getSupportFragmentManager();
                CategoryDialogFragment dialog = new CategoryDialogFragment();
                // The dialog's confirm button refreshes this list once a name is added.
                dialog.setTargetFragment(this, 0);
                dialog.show(mgr, "new category");

                Log.i("CategoryListFragment", "whether go this part");

                return true;

            case android.R.id.home:
                // CLEAR_TOP clears the activities above an existing SettingActivity in the task
                // instead of stacking a new copy on top of them.
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        CategoryAdapter adapter = (CategoryAdapter) getListAdapter();
        // The adapter's item at this position comes from the shared list, so it is the
        // long-pressed category.
        String category = (String) adapter.getItem(position);
        Log.i("CategoryListFragment", "category is:" + category);

        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                CardRepository cardRepository = CardRepository.getInstance(getActivity());

                Log.i("CategoryListFragment", "before delete categorySize is:" + this.categories.size());

                // Removes the category and its cards from the repository and saves the file. The
                // shared list shrinks as a result, which the next log line shows.
                cardRepository.removeCategory(category);

                Log.i("CategoryListFragment", "after delete categorySize is:" + this.categories.size());

                adapter.notifyDataSetChanged();
                // Tells the card pager to refresh when it resumes, since its pages follow the same
                // category list.
                CardPagerActivity.setRefreshOnResume(true);
                return true;
        }

        return super.onContextItemSelected(item);
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        getActivity().getMenuInflater().inflate(R.menu.list_item_context_category, menu);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CategoryListFragment", "============onResume");
        CategoryAdapter adapter = (CategoryAdapter) getListAdapter();
        // Redraws on return to pick up categories added or renamed elsewhere, such as by the
        // dialogs.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause()
    {
        Log.i("CategoryListFragment", "============onPause");
        super.onPause();

        CategoryAdapter adapter = (CategoryAdapter) getListAdapter();
        adapter.notifyDataSetChanged();
    }

}
