/*
 * Hands the input field's current text to the fragment's submit method when the submit view is
 * tapped.
 */
package com.vallador.zettygmp;

import android.view.View;

final class QuickSubmitClickListener implements View.OnClickListener {

    final QuickStartFragment fragment;

    QuickSubmitClickListener(QuickStartFragment quickStartFragment) {

        this.fragment = quickStartFragment;
    }

    @Override
    public final void onClick(View view) {

        /* 입력된 텍스트 제출 */
        fragment.submit(fragment.inputText.getText().toString());
    }
}
