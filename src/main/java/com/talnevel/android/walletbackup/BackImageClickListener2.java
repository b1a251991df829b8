/*
 * Handles taps on the card editor's back-photo button, and only when no front capture is pending.
 * It then marks a back capture as pending. With no back image yet, it opens the camera under a
 * fresh random file name. Otherwise it opens the preview screen on the stored back image.
 * CardEditFragment.onActivityResult later reads backPhotoPending to decide which side gets the
 * returned picture.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;

import java.util.UUID;

class BackImageClickListener2 implements View.OnClickListener {
    final CardEditFragment fragment;
    BackImageClickListener2 (CardEditFragment cardEditFragment){ this.fragment = cardEditFragment;  };

    @Override
    public void onClick(View v) {
        // the click on  Back Image UI button action
        AnalyticsTracker.getTracker().sendEvent("EditCard_BackImageButton_action", "click",
                "Back Image button", 0L);

        // hide keyboard before capturing photos
        WalletUtils.hideKeyboard(fragment.getActivity());

        // The front-pending check keeps two captures from running at once, so the one shared
        // photoFilename and the result routing in onActivityResult cannot mix up the two sides.
        if (!fragment.frontPhotoPending) {
            fragment.backPhotoPending = true;
                if (fragment.backImage == null) {
                    Intent cameraIntent = new Intent(fragment.getActivity(), CardCameraActivity.class);
                    // The random name is sent to the camera as "imageUri" and kept on the
                    // fragment, which replaces it with the name the camera returns.
                    fragment.photoFilename = UUID.randomUUID().toString();
                    cameraIntent.putExtra("imageUri", fragment.photoFilename);
                    fragment.startActivityForResult(cameraIntent, CardFragment.TAKE_BIG_PICTURE);
                }
                else {
                    fragment.photoFilename = fragment.backImage.getFileName();
                    // When the stored image has no file name, nothing is launched, but
                    // backPhotoPending stays true.
                    if (fragment.photoFilename != null){
                        String picturePath = PictureStorage.getInstance().getInternalPicturePath(fragment.photoFilename);
                        Intent picturePreviewIntent = new Intent(fragment.getActivity(), PicturePreviousActivity.class);
                        picturePreviewIntent.putExtra("filename", picturePath);
                        fragment.startActivityForResult(picturePreviewIntent, CardFragment.REQUEST_CROP);
                    }
                }
        }
    }
}
