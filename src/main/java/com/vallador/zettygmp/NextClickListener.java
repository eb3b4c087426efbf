/*
 * Click handler that moves QuickStartFragment forward one page through movePage(1).
 */
package com.vallador.zettygmp;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

    final QuickStartFragment fragment;

    NextClickListener(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        fragment.movePage(1);
    }
}
