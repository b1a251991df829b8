/*
 * Backs a card gallery: each item view shows one card's photo and two text labels. The photo is
 * the front picture, else the back picture, each loaded from PictureStorage's internal path
 * through ImageLoaderManager, else a gray empty-card drawable. getCardLabels fills the labels from
 * the name, then the number, then the first one or two extras, and formatDetail turns each extra
 * into text. The adapter holds the list it was given and reads it on each getCount and getItem
 * call, so later edits to that list show on the next refresh.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class CardGalleryAdapter2 extends BaseAdapter {

	public ArrayList cards;
	LayoutInflater inflater;
	final SearchActivity searchActivity;
	public CardGalleryAdapter2(SearchActivity searchActivity, Context context,
			ArrayList cards) {
		this.searchActivity = searchActivity;
		// Only context and cards are checked; searchActivity is stored before the check and may be
		// null.
		if (context == null || cards == null) {
			throw new IllegalArgumentException(
					"argument data or context is null .");
		}
		this.cards = cards;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * An extra is a two-element list of label and value; a label equal to "Expiration" in any case
	 * gets its value converted by WalletUtils.toLocalDateFormat, a null or other label returns the
	 * value as is, and any other list size returns null.
	 */
	private String formatDetail(ArrayList extra){
		String data =null;
		if(extra != null && extra.size()== 2){
			if(extra.get(0) != null && ((String) extra.get(0)).equalsIgnoreCase("Expiration")){
				data = WalletUtils.toLocalDateFormat((String) extra.get(1));
			}else{
				data = (String) extra.get(1);
			}
		}

		return data;
	}
	/**
	 * The first label takes the first non-empty of name and number, and the second takes the next
	 * one. Example: no name, number "1234" and extras [["Expiration", d]] give {"1234", formatted
	 * d}. The == checks compare against the "" literal put into the array, so they test whether a
	 * slot is still unfilled.
	 */
	public String[] getCardLabels(Card card) {
		String[] labels = { "", "" };
		if (card.getName() != null && card.getName().length() > 0) {
			labels[0] = card.getName();
		}
		if (card.getNumber() != null && card.getNumber().length() > 0) {
			if (labels[0] == "") {
				labels[0] = card.getNumber();
			} else {
				labels[1] = card.getNumber();
			}
		}
		// Extras are used only when the second label is still empty, so a card with both name and
		// number shows no extra.
		if (card.getExtras() != null && card.getExtras().size() > 0
				&& labels[1] == "") {
			if (labels[0] == "") {
				labels[0] = formatDetail((ArrayList) card.getExtras().get(0));
				if (card.getExtras().size() > 1) {
					labels[1] = formatDetail((ArrayList) card.getExtras()
							.get(1));
				}
			} else {
				labels[1] = formatDetail((ArrayList) card.getExtras()
						.get(0));
			}
		}
		return labels;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A recycled view keeps its inflated layout; only its image and texts are rewritten below.
		if (convertView == null) {
			v = inflater.inflate(R.layout.gallery_item, parent, false);
		} else {
			v = convertView;
		}

		Card currentCard = (Card) getItem(position);

		ImageView photo = (ImageView) v
				.findViewById(R.id.gallery_item_imageView);

		BackupFile front = currentCard.getFrontPhoto();
		Log.d("Card", "The count is "
				+ CardRepository.getExistingInstance().getCardsByCategory()
						.size());
		if (front != null) {
			String pictureFile = PictureStorage.getInstance()
					.getInternalPicturePath(front.getFileName());
			ImageLoaderManager.getInstance().displayImage(pictureFile, photo);
		} else {
			BackupFile back = currentCard.getBackPhoto();
			if (back != null) {
				String pictureFile = PictureStorage.getInstance()
						.getInternalPicturePath(back.getFileName());
				ImageLoaderManager.getInstance().displayImage(pictureFile, photo);
			} else {
				photo.setImageResource(R.drawable.coney_gray_emptycard_512_512);
			}
		}

		TextView nameText = (TextView) v.findViewById(R.id.card_name);
		// getCardLabels runs twice per bind, once for each text field.
		nameText.setText(getCardLabels(currentCard)[0]);
		TextView numberText = (TextView) v.findViewById(R.id.card_number);
		numberText.setText(getCardLabels(currentCard)[1]);
		return v;
	}

}
