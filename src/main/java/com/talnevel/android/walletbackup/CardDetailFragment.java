package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Shows one card: both photos, name, number, category and its extras, with Edit and Delete. It is
 * shown as a dialog from a gallery page (target, request 1000) or the search screen (no target),
 * or hosted by CardDetailActivity. The card id is a UUID string under "current_card", in the
 * arguments or, when there are none, in the host activity's intent.
 */
public class CardDetailFragment extends DialogFragment {

    /**
     * Request codes for the editor activity and the delete confirmation.
     */
    static final int REQUEST_EDIT_CARD = 1;
    static final int REQUEST_DELETE_CARD = 2;

    /**
     * Null once the card is deleted, so the reported category is then empty.
     */
    Card card;

    private ImageView frontImage;
    private ImageView backImage;
    private TextView nameView;
    private TextView numberView;
    private TextView categoryView;
    private LinearLayout extrasContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Bundle args = getArguments();
        String cardId = (args != null) ? args.getString("current_card")
                : getActivity().getIntent().getStringExtra("current_card");
        card = CardRepository.getInstance(getActivity()).findCardById(UUID.fromString(cardId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card_detail, container, false);

        frontImage = (ImageView) v.findViewById(R.id.detail_front_image);
        backImage = (ImageView) v.findViewById(R.id.detail_back_image);
        nameView = (TextView) v.findViewById(R.id.card_name);
        numberView = (TextView) v.findViewById(R.id.card_number);
        categoryView = (TextView) v.findViewById(R.id.card_category);
        extrasContainer = (LinearLayout) v.findViewById(R.id.card_extras);

        frontImage.setOnClickListener(new DetailPhotoClickListener(this, true));
        backImage.setOnClickListener(new DetailPhotoClickListener(this, false));
        v.findViewById(R.id.detail_edit_button).setOnClickListener(new DetailEditClickListener(this));
        v.findViewById(R.id.detail_delete_button).setOnClickListener(new DetailDeleteClickListener(this));

        showCard();
        return v;
    }

    /**
     * Fills the views from the card. Each extra gets a label and a value line; an Expiration
     * value is shown in the local date format, as on the gallery labels.
     */
    void showCard() {
        showPhoto(card.getFrontPhoto(), frontImage);
        showPhoto(card.getBackPhoto(), backImage);
        nameView.setText(card.getName());
        numberView.setText(card.getNumber());
        categoryView.setText(card.getCategory());

        extrasContainer.removeAllViews();
        if (card.getExtras() != null) {
            for (Object o : card.getExtras()) {
                ArrayList extra = (ArrayList) o;
                String label = (String) extra.get(0);
                String value = (String) extra.get(1);
                if ((label != null) && label.equalsIgnoreCase("Expiration")) {
                    value = WalletUtils.toLocalDateFormat(value);
                }
                addExtraLine(label, android.R.style.TextAppearance_Small);
                addExtraLine(value, android.R.style.TextAppearance_Medium);
            }
        }
    }

    private void addExtraLine(String text, int appearance) {
        TextView line = new TextView(getActivity());
        line.setTextAppearance(getActivity(), appearance);
        line.setText(text);
        extrasContainer.addView(line);
    }

    /**
     * A side without a photo shows the empty-card image.
     */
    private void showPhoto(BackupFile photo, ImageView view) {
        if (photo != null) {
            String path = PictureStorage.getInstance().getInternalPicturePath(photo.getFileName());
            ImageLoaderManager.getInstance().displayImage(path, view);
        } else {
            view.setImageResource(R.drawable.coney_gray_emptycard_512_512);
        }
    }

    /**
     * The editor answers with the card id; the card is looked up again, since its category may
     * have changed. A confirmed delete (-1) closes the details with an empty category.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT_CARD) {
            String cardId = data.getStringExtra("cardDetailFragment.cardId");
            card = CardRepository.getInstance(getActivity()).findCardById(UUID.fromString(cardId));
            showCard();
        } else if (requestCode == REQUEST_DELETE_CARD) {
            card = null;
            sendCategoryResult();
        }
    }

    /**
     * Tells the target fragment, if any, the card's category under "cardFragment.category". A
     * target page that the pager has since rebuilt is no longer added and is not told; its
     * replacement already shows the card.
     */
    private Intent notifyTarget() {
        Intent data = new Intent();
        data.putExtra("cardFragment.category", (card != null) ? card.getCategory() : "");
        if ((getTargetFragment() != null) && getTargetFragment().isAdded()) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        return data;
    }

    /**
     * Reports the category and closes: the dialog is dismissed, or the hosting activity finishes
     * with the same data as its result.
     */
    void sendCategoryResult() {
        Intent data = notifyTarget();
        if (getShowsDialog()) {
            dismiss();
        } else {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyTarget();
        super.onCancel(dialog);
    }
}
