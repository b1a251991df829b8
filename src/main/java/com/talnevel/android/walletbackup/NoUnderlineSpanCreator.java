/*
 * Parcelable.Creator for NoUnderlineSpan, whose untyped interface methods delegate to typed
 * helpers.
 */
package com.talnevel.android.walletbackup;

import android.os.Parcel;
import android.os.Parcelable;

final class NoUnderlineSpanCreator implements Parcelable.Creator 
{ 
    public NoUnderlineSpan createSpan(Parcel source) 
    {          
        return null;     
    } 
    
    public NoUnderlineSpan[] createSpanArray(int size) 
    {         
        // Returns an array with size empty slots, as Parcelable.Creator.newArray expects.
        return new NoUnderlineSpan[size];     
    } 

    @Override
    public Object createFromParcel(Parcel source) 
    {
        return createSpan(source);
    }

    @Override
    public Object[] newArray(int size) 
    {
        return createSpanArray(size);
    }
}
