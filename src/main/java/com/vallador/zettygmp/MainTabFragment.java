/*
 * Builds the main screen's four tabs and their ViewPager. onCreateView links tab strip and pager
 * in both directions and gives tab 1 a custom badge view; TabSelectedListener and
 * SelectTabRunnable later use the viewPager field set here.
 */
package com.vallador.zettygmp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MainTabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private String param1;
    private String param2;

    /**
     * Both arguments are stored as null, so onCreate leaves param1 and param2 null.
     */
    public static MainTabFragment newInstance() {
        MainTabFragment fragment = new MainTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, null);
        args.putString(ARG_PARAM2, null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Valid only after onCreateView creates pagerAdapter; returns null for a page not yet
     * instantiated or already destroyed, as SparseArray.get does for a missing key.
     */
    public final Fragment getFragmentAt(int index) {
        return pagerAdapter.fragments.get(index);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only when tab 1 was saved; viewPager exists here because onCreateView runs before
        // onActivityCreated.
        if (Main.selectedTab == 1)
            getActivity().runOnUiThread(new SelectTabRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main_tab, container, false);
        final TabLayout tabLayout = view.findViewById(R.id.tabLayout);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_tab_play));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_tab_study));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_tab_song));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_tab_history));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = view.findViewById(R.id.viewPager);
        // The count passed is the four tabs added above, so the adapter's pages stay aligned
        // one-to-one with the tab strip.
        pagerAdapter = new TabPagerAdapter(this, getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        // Together with the tab listener below this forms the two-way link: swipes move the tab
        // indicator, taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // Tab 1's custom view replaces its default look; TabSelectedListener reads its tv_title
        // back to recolor it.
        TabLayout.Tab studyTab = tabLayout.getTabAt(1);
        View badgeView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_badge_layout, null, false);
        badgeView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        studyTab.setCustomView(badgeView);
        TextView title = badgeView.findViewById(R.id.tv_title);
        TextView expCount = badgeView.findViewById(R.id.tv_exp_cnt);
        title.setText(R.string.lb_tab_study);
        expCount.setText("3");

        return view;
    }
}
