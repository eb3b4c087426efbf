package com.vallador.zettygmp;

final class ShowPlayItemPanelAction extends butterknife.a.a_2 {

    final QuickStartFragment_ViewBinding binding;

    final QuickStartFragment fragment;

    ShowPlayItemPanelAction(QuickStartFragment_ViewBinding quickStartFragment_ViewBinding, QuickStartFragment fragment) {
        this.binding = quickStartFragment_ViewBinding;
        this.fragment = fragment;
    }

    /**
     * Forwards a() to QuickStartFragment.showPlayItemPanel.
     */
    public final void a() {
        fragment.showPlayItemPanel();
    }
}
