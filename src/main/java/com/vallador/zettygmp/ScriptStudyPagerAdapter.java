/*
 * Two-page pager for the study screen: page 0 is the month list and page 1 is the script list for
 * selectedMonth. instantiateItem and destroyItem keep the fragments map in step with the live
 * pages, keyed by position.
 */
package com.vallador.zettygmp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public final class ScriptStudyPagerAdapter extends FragmentStatePagerAdapter {
    SparseArray<Fragment> fragments = new SparseArray<>();
    String selectedMonth;
    final ScriptStudyActvity activity;

    public ScriptStudyPagerAdapter(ScriptStudyActvity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);

    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page. selectedMonth is
        // read only when getItem builds page 1, so it must be set before that rebuild for the
        // chosen month to appear.
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = ScriptMonthListFragment.newInstance();

        } else if (position == 1) {
            fragment = ScriptListFragment.newInstance(selectedMonth);
        }

        return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final Fragment page = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, page);

        return page;
    }
}
