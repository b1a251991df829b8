/*
 * Full-screen, title-less host for CardCameraFragment that turns each finger lift the activity
 * receives into a focus request.
 */
package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class CardCameraActivity extends SingleFragmentActivity {

	CardCameraFragment cameraFragment;

    @Override
    protected Fragment createFragment() {
    	cameraFragment = new CardCameraFragment();
        return cameraFragment;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these calls run ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && cameraFragment != null) {
			cameraFragment.focusOnTouch(event);
        }
        return true;
    }
}
