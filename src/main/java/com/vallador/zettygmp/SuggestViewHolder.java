/*
 * Holds a suggestion row's word and meaning views. SuggestAdapter stores it in the row's tag so
 * recycled rows skip findViewById.
 */
package com.vallador.zettygmp;

import android.widget.TextView;

final class SuggestViewHolder {

    final SmartWordAdd activity;
    TextView wordView;
    TextView meanView;

    private SuggestViewHolder(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    SuggestViewHolder(SmartWordAdd activity, byte unused) {
        this(activity);
    }
}
