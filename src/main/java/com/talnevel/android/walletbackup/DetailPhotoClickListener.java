package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the front or back photo of the detail fragment's card full screen, in a zoomable view
 * sized to the display. A side without a photo does nothing.
 */
class DetailPhotoClickListener implements View.OnClickListener {
    final CardDetailFragment fragment;
    final boolean front;

    DetailPhotoClickListener(CardDetailFragment fragment, boolean front) {
        this.fragment = fragment;
        this.front = front;
    }

    @Override
    public void onClick(View v) {
        BackupFile photo = front ? fragment.card.getFrontPhoto() : fragment.card.getBackPhoto();
        if (photo == null) {
            return;
        }
        String path = PictureStorage.getInstance().getInternalPicturePath(photo.getFileName());
        Activity activity = fragment.getActivity();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        TouchZoomImageView image = new TouchZoomImageView(activity, width, height);
        image.setImageDrawable(WalletUtils.loadFullSizeDrawable(activity, path));
        // The layout size sets the zoom limits.
        image.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        ImageDialogHolder holder = new ImageDialogHolder(activity);
        holder.setContent(image);
        holder.show();
    }
}
