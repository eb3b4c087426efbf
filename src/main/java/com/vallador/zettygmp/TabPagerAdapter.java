/*
 * Pager adapter for the main tabs: getItem builds a page fragment by position, while
 * instantiateItem and destroyItem keep a map of live pages that MainTabFragment.getFragmentAt
 * reads.
 */
package com.vallador.zettygmp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    final MainTabFragment fragment;
    SparseArray<Fragment> fragments = new SparseArray();
    int count;

    public TabPagerAdapter(MainTabFragment fragment, FragmentManager manager, int count) {
        super(manager);
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry first keeps getFragmentAt from returning a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions 0 to 3 map to the four tab pages; any other position returns null, so count
        // must not exceed four.
        if (position == 0) {
            return QuickStartFragment.newInstance("", "");
        }
        if (position == 1) {
            return TodayExpFragment.newInstance("", "");
        }
        if (position == 2) {
            return PopSongListFragment.newInstance("", "");
        }
        if (position == 3) {
            return HistoryFragment.newInstance("", "");
        }
        return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Recording super's result also captures fragments the manager restores or reuses, not
        // only ones getItem just built.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, page);
        return page;
    }
}
