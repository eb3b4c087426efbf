/*
 * Butter Knife debouncing click listener holding a QuickStartFragment_ViewBinding and the
 * fragment. Rapid repeat clicks are dropped by the base class before doClick runs, and the binding
 * is unused.
 */
package com.vallador.zettygmp;

final class StartRewardAction extends butterknife.internal.DebouncingOnClickListener {

    final QuickStartFragment_ViewBinding binding;

    final QuickStartFragment fragment;

    StartRewardAction(QuickStartFragment_ViewBinding quickStartFragment_ViewBinding, QuickStartFragment fragment) {
        this.binding = quickStartFragment_ViewBinding;
        this.fragment = fragment;
    }

    /**
     * Forwards the click to QuickStartFragment.startReward.
     */
    public final void doClick(android.view.View v) {
        fragment.startReward();
    }
}
