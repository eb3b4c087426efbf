/*
 * Plain field holder, filled once per inflated row in SmartWordListAdapter.getView and stored as
 * that row's tag.
 */
package com.vallador.zettygmp;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches a memo row's child views so recycled rows skip findViewById.
 */
final class SmartWordViewHolder {
    TextView titleView;
    TextView contentView;
    Button editButton;
    Button shareButton;
    Button wordTalkButton;
}
