/*
 * Moves the fragment's pager to Main.selectedTab; needs viewPager already created by onCreateView.
 */
package com.vallador.zettygmp;

final class SelectTabRunnable implements Runnable {
    final MainTabFragment fragment;

    SelectTabRunnable(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.viewPager.setCurrentItem(Main.selectedTab);
    }
}
