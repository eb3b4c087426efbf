/*
 * Tab listener for MainTabFragment: each selection moves the pager, and tab 1's custom title turns
 * black on select and gray on unselect. Selecting tab 1 can also show a snackbar offering
 * lock-screen study.
 */
package com.vallador.zettygmp;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainTabFragment fragment;

    TabSelectedListener(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 1) {
            // getCustomView is the badge view MainTabFragment set on tab 1.
            View titleView = tab.getCustomView();
            TextView title = titleView.findViewById(R.id.tv_title);
            title.setTextColor(Color.BLACK);
            // The hint is offered only while "key_pop_is_use" (the lock-screen study settings' switch) is off.
            if (!PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getBoolean("key_pop_is_use", false)) {
                // Default 0 means a user never shown the snackbar passes the interval check.
                long last_noti_time = Main.prefs.getLong("key_pop_study_last_noti_time", 0);
                long cur_time = System.currentTimeMillis();
                // at most once every six hours
                if (cur_time - last_noti_time > 1000 * 60 * 60 * 6) {
                    Snackbar snackbar = Snackbar.make(fragment.getView(), "잠금화면 학습으로...\n오늘은 표현은 오늘 끝내자!! ", Snackbar.LENGTH_LONG);
                    snackbar.setAction("시작하기", new SnackbarClickListener(this));
                    snackbar.show();
                    // The time is stored when shown, not when the action is tapped, so ignoring
                    // the snackbar still starts the interval.
                    Main.prefs.edit().putLong("key_pop_study_last_noti_time", cur_time).apply();
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 1) {
            View titleView = tab.getCustomView();
            TextView title = titleView.findViewById(R.id.tv_title);
            title.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
