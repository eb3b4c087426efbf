package com.vallador.zettygmp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SmartWordAdd activity;

    SearchEditorActionListener(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME search action triggers searchWord(). Returning false leaves the event to
        // default handling too.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.activity.searchWord();
        }
        return false;
    }

}
