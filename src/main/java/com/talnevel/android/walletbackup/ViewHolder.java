/*
 * Holds the thumbnail and two label views of one grid cell, so CardGalleryAdapter can rebind a
 * recycled view without looking them up again.
 */
package com.talnevel.android.walletbackup;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final CardGalleryFragment fragment;

    ImageView thumbnail;
    TextView nameView;
    TextView numberView;

    ViewHolder(CardGalleryFragment fragment){
        this.fragment = fragment;
    }
}
