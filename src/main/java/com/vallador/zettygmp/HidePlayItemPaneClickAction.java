/*
 * Debounced click binding that calls the activity's hidePlayItemPane; the butterknife superclass
 * drops clicks arriving too close together before doClick runs.
 */
package com.vallador.zettygmp;

import butterknife.internal.DebouncingOnClickListener;

final class HidePlayItemPaneClickAction extends DebouncingOnClickListener {
    final Main_ViewBinding binding;
    final Main activity;

    HidePlayItemPaneClickAction(Main_ViewBinding binding, Main activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.hidePlayItemPane();
    }
}
