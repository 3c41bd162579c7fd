/*
 * Supplies the two pages of a ViewPager: position 0 is the pending items fragment and position 1
 * the scanned items fragment, each with a matching tab title. getCount fixes the count at 2, so
 * only those two positions are asked for.
 */
package com.aldavex.warehouse.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldavex.warehouse.fragments.PendingItemFragment;
import com.aldavex.warehouse.fragments.ScannedItemFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // A new fragment is created on each call; FragmentPagerAdapter asks for it only when the
        // page has no fragment yet.
        Fragment fragment = null;
        if (position == 0)
            fragment = new PendingItemFragment();
        else if (position == 1)
            fragment = new ScannedItemFragment();

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;
        if (position == 0)
            title = "Pending Items";
        else if (position == 1)
            title = "Scanned Items";

        return title;
    }

}
