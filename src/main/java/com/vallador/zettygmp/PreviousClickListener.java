/*
 * Click handler that moves QuickStartFragment back one page through movePage(-1).
 */
package com.vallador.zettygmp;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {

    final QuickStartFragment fragment;

    PreviousClickListener(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        fragment.movePage(-1);
    }
}
