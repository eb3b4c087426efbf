package com.vallador.zettygmp;

import android.content.DialogInterface;

final class SuggestDismissListener implements DialogInterface.OnDismissListener {
    final SmartWordAdd activity;

    SuggestDismissListener(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    /**
     * Passes memoList to SmartWordAdd.access$3000, then closes the search input's suggestion
     * drop-down.
     */
    public void onDismiss(DialogInterface dialog) {
        SmartWordAdd.access$3000(this.activity, this.activity.memoList);

        this.activity.searchInput.dismissDropDown();
    }
}
