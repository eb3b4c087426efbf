package com.vallador.zettygmp;

import android.support.v4.view.ViewPager;

final class ScriptPageChangeListener implements ViewPager.OnPageChangeListener {
    final ScriptStudyActvity activity;

    ScriptPageChangeListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * Switching pages closes the recorder and then the detail panel first, so neither carries over
     * to the new page.
     */
    @Override
    public final void onPageSelected(int position) {
        if (activity.recShown) {
            activity.hideRecController();
        }

        if (activity.detailShown) {
            activity.hideDetail();
        }
    }
}
