/*
 * Butter Knife debouncing click listener built with a QuickStartFragment_ViewBinding and the
 * fragment. The base class drops rapid repeat clicks before doClick runs, and the stored binding
 * is never read here.
 */
package com.vallador.zettygmp;

final class ShowPlayItemPanelAction extends butterknife.internal.DebouncingOnClickListener {

    final QuickStartFragment_ViewBinding binding;

    final QuickStartFragment fragment;

    ShowPlayItemPanelAction(QuickStartFragment_ViewBinding quickStartFragment_ViewBinding, QuickStartFragment fragment) {
        this.binding = quickStartFragment_ViewBinding;
        this.fragment = fragment;
    }

    /**
     * Forwards the click to QuickStartFragment.showPlayItemPanel.
     */
    public final void doClick(android.view.View v) {
        fragment.showPlayItemPanel();
    }
}
