/*
 * Wraps a CustomDialog stretched to fill the window and shows one caller-supplied view inside its
 * image_content layout. setContent only records the view. show attaches the view to the layout
 * when it has no parent and then shows the dialog.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ImageDialogHolder {

	private CustomDialog dialog;
	private View contentView;
	private LinearLayout contentLayout;

	public ImageDialogHolder(Context context) {
		dialog = new CustomDialog(context);
		dialog.setContentView(R.layout.image_custom_dialog);

		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		contentLayout = (LinearLayout) dialog.findViewById(R.id.image_content);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setContent(View content) {
		this.contentView = content;
	}
	
	public void show() {
		// A view shown before is still in the layout, and can't be added twice.
		if(this.contentView != null && this.contentView.getParent() == null) {
			contentLayout.addView(contentView);
		}
		
		dialog.show();
	}
}
