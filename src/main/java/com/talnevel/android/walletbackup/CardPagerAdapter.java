package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Pages follow the repository's category list. Count and titles are read live from it, so they
 * change as soon as that list changes.
 */
class CardPagerAdapter extends android.support.v4.app.w {

    final CardPagerActivity activity;
    final CardRepository cardRepository;


    CardPagerAdapter(CardPagerActivity activity, android.support.v4.app.o fm, CardRepository cardRepository) {
        super(fm);
        this.activity = activity;
        this.cardRepository = cardRepository;

    }

    @Override
    public int a(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return -2;
    }

    @Override
    public Fragment a(int position) {
        CardGalleryFragment fragment = new CardGalleryFragment();
        Bundle args = new Bundle();
        // Position indexes getCategories directly. The page's category goes under "current_page".
        args.putString("current_page", (String) cardRepository.getCategories().get(position));

        fragment.g(args);
        return fragment;
    }

    @Override
    public int b() {

        int size = this.cardRepository.getCategories().size();
        return size;
    }

    @Override
    public java.lang.CharSequence b(int position) {
        return (CharSequence) cardRepository.getCategories().get(position);
    }


}
