/*
 * Handles a tap in the move-category list. A tap on the adapter's selected position does nothing
 * and leaves the dialog open. A tap on the card's current category, or past the end of the
 * category list, reports RESULT_CANCELED. Any other tap moves the card to that category, saves all
 * cards, shows a toast and reports RESULT_OK. In both of these cases the dialog is then dismissed.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final MoveCategoryDialogFragment fragment;
    CategoryItemClickListener2(MoveCategoryDialogFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == fragment.adapter.getSelectedPosition())
            return;
        if(position == fragment.currentIndex || position >= fragment.categories.size())
        {
            MoveCategoryDialogFragment.sendResult(fragment, Activity.RESULT_CANCELED);
        }
        else{
            String category = (String)fragment.categories.get(position);
            Log.d("MoveCategoryDialogFragment", "move to category: " + category);

            CardRepository.getInstance(fragment.getActivity()).moveCardToCategory(fragment.card, category);
            CardRepository.getInstance(fragment.getActivity()).saveCards();
            String message = String.format("Moved card to %s", category);
            Toast.makeText(fragment.getActivity(), message,Toast.LENGTH_LONG).show();

            MoveCategoryDialogFragment.sendResult(fragment, Activity.RESULT_OK);
        }

        fragment.getDialog().dismiss();
    }
}
