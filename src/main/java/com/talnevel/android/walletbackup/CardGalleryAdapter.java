/*
 * Binds each card in the gallery grid to a recycled item view. The name and number labels come
 * from the fragment's getCardLabels, and the thumbnail is loaded off the UI thread by a
 * ThumbnailLoadTask. Before starting a load, the adapter asks the fragment whether the view's
 * pending task already targets the same path. If it does not, the adapter puts a transparent
 * LoadingPlaceholderDrawable holding the new task into the view, so a later bind of the same
 * recycled view can find and cancel that task. The front photo is preferred, then the back photo;
 * a card with neither still gets a task with a null path, which ends on the empty-card image.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class CardGalleryAdapter extends ArrayAdapter {
    final CardGalleryFragment fragment;

    public CardGalleryAdapter(CardGalleryFragment fragment, ArrayList<Card> cards){
        super(fragment.getActivity(), 0, cards);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Card c = (Card)getItem(position);
        ViewHolder holder;

        // A row view is inflated only when the grid has none to recycle. Its child views are
        // cached in a ViewHolder stored as the view's tag, so reused views skip the findViewById
        // lookups.
        if(convertView == null){
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
            holder = new ViewHolder(fragment);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.gallery_item_imageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.card_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.card_number);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        ImageView thumbnail = holder.thumbnail;

        BackupFile bFrontPhoto=c.getFrontPhoto();
        BackupFile bBackPhoto=c.getBackPhoto();
        if(bFrontPhoto!=null){
            String url = PictureStorage.getInstance().getInternalPicturePath(bFrontPhoto.getFileName());
            if (fragment.needsImageLoad(url, holder.thumbnail)) {
                ThumbnailLoadTask task = new ThumbnailLoadTask(fragment, holder.thumbnail);
                // The placeholder has to be set before execute, because it is the only way
                // needsImageLoad can later reach this task, through the ImageView's drawable.
                thumbnail.setImageDrawable(new LoadingPlaceholderDrawable(fragment, task));
                task.execute(new String[]{url});
                Log.d("CardGalleryFragment", bFrontPhoto+": "+url);
            }
        }else if(bBackPhoto!=null){
            String url = PictureStorage.getInstance().getInternalPicturePath(bBackPhoto.getFileName());
            if(fragment.needsImageLoad(url, holder.thumbnail)){
                ThumbnailLoadTask task = new ThumbnailLoadTask(fragment, holder.thumbnail);
                thumbnail.setImageDrawable(new LoadingPlaceholderDrawable(fragment, task));
                task.execute(new String[]{url});
                Log.d("CardGalleryFragment", bFrontPhoto+": "+bBackPhoto);
            }
        }else{
            // With no photo the path is null, so needsImageLoad cancels any leftover task for
            // another card and returns true. The new task then shows the empty-card drawable.
            if(fragment.needsImageLoad(null, holder.thumbnail)) {
                ThumbnailLoadTask task = new ThumbnailLoadTask(fragment, holder.thumbnail);
                thumbnail.setImageDrawable(new LoadingPlaceholderDrawable(fragment, task));
                task.execute(new String[]{null});
            }
        }

        holder.nameView.setText(fragment.getCardLabels(c)[0]);
        holder.numberView.setText(fragment.getCardLabels(c)[1]);

        return convertView;
    }
}
