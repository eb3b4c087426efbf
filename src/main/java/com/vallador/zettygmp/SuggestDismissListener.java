/*
 * Hooks a dialog's dismissal to the word-add screen. The screen's collected results are then shown
 * only after that dialog goes away, and leftover suggestions are cleared from view.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class SuggestDismissListener implements DialogInterface.OnDismissListener {
    final SmartWordAdd activity;

    SuggestDismissListener(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    /**
     * Passes memoList to SmartWordAdd.showResults, then closes the search input's suggestion
     * drop-down.
     */
    public void onDismiss(DialogInterface dialog) {
        SmartWordAdd.showResults(this.activity, this.activity.memoList);

        this.activity.wordInput.dismissDropDown();
    }
}
