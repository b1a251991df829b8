package com.talnevel.android.walletbackup;

import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

// Use this code to make span, which gives no underline

public class NoUnderlineSpan extends UnderlineSpan {

    public static final Parcelable.Creator CREATOR =
            new NoUnderlineSpanCreator();

    @Override
    public void updateDrawState(TextPaint tp) {
        // Keeps the link colour but turns off the underline the parent span would draw.
        tp.setColor( tp.linkColor );
        tp.setUnderlineText( false );
    }

}
