/*
 * Sends a "play" action with the input field's current text to the fragment's callback; with no
 * callback registered the tap does nothing.
 */
package com.vallador.zettygmp;

import android.view.View;

final class QuickPlayClickListener implements View.OnClickListener {

    final QuickStartFragment fragment;

    QuickPlayClickListener(QuickStartFragment quickStartFragment) {

        this.fragment = quickStartFragment;
    }

    @Override
    public final void onClick(View v) {

        /* 등록된 콜백이 있으면 호출 */
        if (fragment.callback != null) {
            fragment.callback.onAction("play", fragment.inputText.getText().toString());
        }
    }
}
