/*
 * Starts the back-photo flow. With no back photo yet it opens the camera under a new file name;
 * otherwise it opens the preview on the stored picture. Both activities report to
 * CardFragment.onActivityResult, which uses backPending to attach the result as the back photo.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;

import java.util.UUID;

class BackImageClickListener implements View.OnClickListener {
    final CardFragment cardFragment;
    BackImageClickListener(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    @Override
    public void onClick(View v) {
        AnalyticsTracker.getTracker().sendEvent("AddCard_BackImageButton_action", 
                "click", "Back button",0L);
        //when front photo event is pending, the back click litener is disabled
        if (!cardFragment.frontPending) {
            WalletUtils.hideKeyboard(cardFragment.getActivity());
            // Set before either activity starts, so the result goes to the back photo and
            // front-image clicks are ignored until it is cleared.
            cardFragment.backPending=true;
            if (cardFragment.backPhoto == null) {
                Intent camera = new Intent(cardFragment.getActivity(), 
                        CardCameraActivity.class);
                // A random UUID gives the capture a unique name, and it is kept in the fragment so
                // a retake from the preview reuses it.
                cardFragment.photoFilename = UUID.randomUUID().toString();                           

                camera.putExtra("imageUri", cardFragment.photoFilename);
                cardFragment.startActivityForResult(camera,
                				CardFragment.TAKE_BIG_PICTURE);                                                            
            } else { 
                cardFragment.photoFilename = cardFragment.backPhoto.getFileName();                                                                  
                // No activity is started when the stored photo has no file name.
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
