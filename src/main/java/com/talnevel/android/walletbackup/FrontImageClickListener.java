/*
 * Starts the front-photo flow. With no front photo yet it opens the camera under a new random file
 * name; otherwise it opens the preview on the stored picture. Both report to
 * CardFragment.onActivityResult, where frontPending makes the picture the front photo.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;

import java.util.UUID;

class FrontImageClickListener implements View.OnClickListener{
    final CardFragment cardFragment;
    FrontImageClickListener(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    @Override
    public void onClick(View v) {
        AnalyticsTracker.getTracker().sendEvent("AddCard_FrontImageButton_action", 
                "click", "Front button", 0L);
        // Ignored while the back-photo flow is pending, so only one capture runs at a time.
        if (!cardFragment.backPending) {
            WalletUtils.hideKeyboard(cardFragment.getActivity());
            // Set before either activity starts, so the crop result is routed to the front photo.
            cardFragment.frontPending=true;
            if (cardFragment.frontPhoto == null) {
                Intent camera = new Intent(cardFragment.getActivity(), 
                        CardCameraActivity.class);
                cardFragment.photoFilename = UUID.randomUUID().toString();               

                camera.putExtra("imageUri", cardFragment.photoFilename);
                cardFragment.startActivityForResult(camera,
                				CardFragment.TAKE_BIG_PICTURE);                                                            
            } else { 
                // Reusing the stored name means a retake from the preview opens the camera under
                // that same name.
                cardFragment.photoFilename = cardFragment.frontPhoto.getFileName();                                                                   
                if (cardFragment.photoFilename != null) {
                    String imgPath= PictureStorage.getInstance().
                            getInternalPicturePath(cardFragment.photoFilename);
                    Intent intent = new Intent(cardFragment.getActivity(), 
                            PicturePreviousActivity.class);     
                    intent.putExtra("filename", imgPath);                  
                    cardFragment.startActivityForResult(intent, 
                    		CardFragment.REQUEST_CROP);
                }
            }
        }
    }
    
}
