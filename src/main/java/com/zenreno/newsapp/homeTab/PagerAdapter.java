/*
 * Supplies the home tab pages: getItem builds a new AllFragment, NewFeaturedFragment or
 * CategoriesFragment for positions 0, 1 and 2. The count comes from the caller rather than from
 * the switch; HomeFragment passes its tab count, 3. As a FragmentStatePagerAdapter, it saves the
 * state of pages that leave the pager and destroys them.
 */
package com.zenreno.newsapp.homeTab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenreno.newsapp.homeTab.all.AllFragment;
import com.zenreno.newsapp.homeTab.categories.CategoriesFragment;
import com.zenreno.newsapp.homeTab.featured.NewFeaturedFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new AllFragment();
            case 1:
                return new NewFeaturedFragment();
            case 2:
                return new CategoriesFragment();
            default:
                // Positions outside 0 to 2 yield null; with a count of 3 the pager never requests
                // one.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
