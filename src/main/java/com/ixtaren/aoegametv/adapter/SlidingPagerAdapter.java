/*
 * Supplies the two pages of a swipeable tab view, a match list page and a history page, along with
 * their tab titles.
 */
package com.ixtaren.aoegametv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtaren.aoegametv.fragment.HistoryFragment;
import com.ixtaren.aoegametv.fragment.MatchFragment;

public class SlidingPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array length sets the page count, so the valid positions are 0 and 1.
     */
    private String[] tabTitles = new String[]{"Trận Đấu", "Lịch Sử"};

    public SlidingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = MatchFragment.newInstance();
                break;
            case 1:
                fragment = HistoryFragment.newInstance();
                break;
            // Any other position falls back to a match page.
            default:
                fragment = MatchFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException, unlike getItem,
        // which falls back to a match page.
        return tabTitles[position];
    }
}
