/*
 * Feeds a view pager one CardGalleryFragment per category, following the order of the repository's
 * category list, and passes each page its category name under "current_page". Page count and
 * titles are read from that shared list on every call, so edits to it show up once
 * notifyDataSetChanged runs.
 */
package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class CardPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    final CardPagerActivity activity;
    final CardRepository cardRepository;


    CardPagerAdapter(CardPagerActivity activity, android.support.v4.app.FragmentManager fm, CardRepository cardRepository) {
        super(fm);
        this.activity = activity;
        this.cardRepository = cardRepository;

    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        CardGalleryFragment fragment = new CardGalleryFragment();
        Bundle args = new Bundle();
        // The name is taken by position at creation time, so the list order decides which category
        // each page shows.
        args.putString("current_page", (String) cardRepository.getCategories().get(position));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {

        return this.cardRepository.getCategories().size();
    }

    @Override
    public java.lang.CharSequence getPageTitle(int position) {
        return (CharSequence) cardRepository.getCategories().get(position);
    }


}
