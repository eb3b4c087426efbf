/*
 * Click handler that runs QuickStartFragment.search with the current text of the fragment's
 * searchText field.
 */
package com.vallador.zettygmp;

import android.view.View;

final class SearchTextClickListener implements View.OnClickListener {

    final QuickStartFragment fragment;

    SearchTextClickListener(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        fragment.search(fragment.searchText.getText().toString());
    }
}
