/*
 * Handles taps on the card editor's front-photo button, and only when no back capture is pending.
 * It then marks a front capture as pending. With no front image yet, it opens the camera under a
 * fresh random file name. Otherwise it opens the preview screen on the stored front image.
 * CardEditFragment.onActivityResult routes the returned picture using frontPhotoPending.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;

import java.util.UUID;

class FrontImageClickListener2 implements View.OnClickListener {
    final CardEditFragment fragment;
    FrontImageClickListener2 (CardEditFragment cardEditFragment){ this.fragment = cardEditFragment;  };

    @Override
    public void onClick(View v) {
        // the click on Front Image UI button action
        AnalyticsTracker.getTracker().sendEvent("EditCard_FrontImageButton_action", "click",
                "Front Image button", 0L);

        // hide keyboard before capturing photos
        WalletUtils.hideKeyboard(fragment.getActivity());

        // The back-pending check keeps two captures from running at once and keeps the shared
        // photoFilename tied to a single side.
        if (!fragment.backPhotoPending) {
            fragment.frontPhotoPending = true;
                if (fragment.frontImage == null) {
                    Intent cameraIntent = new Intent(fragment.getActivity(), CardCameraActivity.class);
                    // The random name goes to the camera as "imageUri"; the fragment replaces it
                    // with the name the camera returns.
                    fragment.photoFilename = UUID.randomUUID().toString();
                    cameraIntent.putExtra("imageUri", fragment.photoFilename);
                    fragment.startActivityForResult(cameraIntent, CardFragment.TAKE_BIG_PICTURE);
                } else {
                    fragment.photoFilename = this.fragment.frontImage.getFileName();
                    // When the stored image has no file name, nothing is launched, but
                    // frontPhotoPending stays true.
                    if (this.fragment.photoFilename != null){
                        String picturePath = PictureStorage.getInstance().getInternalPicturePath(fragment.photoFilename);
                        Intent picturePreviewIntent = new Intent(fragment.getActivity(), PicturePreviousActivity.class);
                        picturePreviewIntent.putExtra("filename", picturePath);
                        fragment.startActivityForResult(picturePreviewIntent, CardFragment.REQUEST_CROP);
                    }
                }
        }
    }
}
