/*
 * A dialog using the custom_dialog style that cancels itself when a press lands outside the view
 * with id image_content, so its content layout must contain that id. It can also cancel on the
 * menu key, but only when cancelOnMenu is set, which defaults to false. The touch test compares
 * event coordinates with the container's left, top, right and bottom, so a press exactly on an
 * edge counts as inside.
 */
package com.talnevel.android.walletbackup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class CustomDialog extends Dialog {

	private boolean cancelOnTouchOutside = true;
	private boolean cancelOnMenu;

	protected CustomDialog(Context context) {
		this(context, R.style.custom_dialog);
	}

	protected CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	private boolean isTouchOutside(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		View container = findViewById(R.id.image_content);
		if (x < container.getLeft() || y < container.getTop() || x > container.getRight()
				|| y > container.getBottom()) {
			return true;
		}

		return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void setContentView(View view) {
		super.setContentView(view);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && cancelOnMenu) {
			cancel();
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial ACTION_DOWN counts; other touches return false without calling the base
		// handler.
		if (cancelOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)) {
			cancel();
			return true;
		}

		return false;
	}

}
