/*
 * Shows a list dialog for moving one card to another category. onCreateDialog reads the card id
 * from the "current_card" argument and loads that card and the category list from the repository.
 * It highlights and scrolls to the card's current category and attaches CategoryItemClickListener2
 * and a cancel button. Each outcome reaches the target fragment through notifyResult, as
 * onActivityResult with the target request code and an empty Intent.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.UUID;

public class MoveCategoryDialogFragment extends DialogFragment
{
    private ListView categoryList;
    /**
     * Category list from the repository; positions in the list view match its indexes.
     */
    ArrayList categories;
    Card card;
    /**
     * Index of the card's category in categories, or -1 when indexOf finds no match.
     */
    Integer currentIndex = -1;
    CategoryAdapter2 adapter;

    // Lets the dialog's listeners report a result to the target fragment.
    static void sendResult(MoveCategoryDialogFragment fragment, int resultCode)
    {
        fragment.notifyResult(resultCode);
    }

    /**
     * Without a target fragment the result is dropped.
     */
    private void notifyResult(int resultCode)
    {
        if(getTargetFragment() == null)
            return;
        Intent i = new Intent();
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_move_category, null);
        categoryList = (ListView)v.findViewById(R.id.category_list);

        Bundle b = getArguments();
        AlertDialog dialog = null;
        // With no arguments nothing is built and null is returned.
        if(b != null)
        {
            String cardId = b.getString("current_card");
            card = CardRepository.getInstance(getActivity()).findCardById(UUID.fromString(cardId));

            categories = CardRepository.getInstance(getActivity()).getCategories();
            currentIndex = categories.indexOf(card.getCategory());
            adapter = new CategoryAdapter2(this, categories);

            categoryList.setAdapter(adapter);
            categoryList.setOnItemClickListener(new CategoryItemClickListener2(this));
            adapter.setSelectedPosition(currentIndex);
            categoryList.smoothScrollToPosition(currentIndex);


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(v);
            builder.setNegativeButton(R.string.dialog_confirm_cancel, new CancelDialogClickListener(this));
            dialog = builder.create();
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyResult(Activity.RESULT_CANCELED);
        super.onCancel(dialog);
    }
}
