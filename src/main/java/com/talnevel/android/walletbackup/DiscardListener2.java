/*
 * Dialog button listener that hands the click to PicturePreviewFragment.discard, backing out of
 * the preview without saving.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class DiscardListener2 implements DialogInterface.OnClickListener {
	final PicturePreviewFragment fragment;
	
	DiscardListener2(PicturePreviewFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.discard();
	}
	
}
