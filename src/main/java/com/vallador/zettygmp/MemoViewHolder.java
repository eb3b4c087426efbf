/*
 * Caches one memo row's three text views and four buttons; stored as the row view's tag so
 * recycled rows skip findViewById.
 */
package com.vallador.zettygmp;

import android.widget.Button;
import android.widget.TextView;

final class MemoViewHolder {
    TextView titleView;
    TextView contentView;
    TextView regDateView;
    Button editButton;
    Button deleteButton;
    Button wordTalkButton;
    Button shareButton;
    final MemoList activity;

    MemoViewHolder(MemoList activity) {
        this.activity = activity;
    }
}
