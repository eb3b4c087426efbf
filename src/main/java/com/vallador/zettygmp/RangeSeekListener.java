/*
 * Connects the range seek bar to ValladorPlayer. While a thumb moves, the matching label shows its
 * formatted time. When a thumb is released while range repeat is on, startRangePlay applies the
 * new range.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.util.AppUtils;
import com.vallador.zettygmp.view.LarponRangeSeekBar.RangeSeekBarListener;

final class RangeSeekListener implements RangeSeekBarListener {
    final ValladorPlayer owner;

    RangeSeekListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onCreate(int thumb, float value) {
    }

    @Override
    public final void onSeek(int thumb, float value) {
        // Thumb 0 is the start thumb, and any other index updates the end label.
        if (thumb == 0) {
            this.owner.rangeStartTimeView.setText("" + AppUtils.formatTime((int) value));
            return;
        }
        this.owner.rangeEndTimeView.setText("" + AppUtils.formatTime((int) value));
    }

    @Override
    public final void onSeeked(int thumb, float value) {
        if (this.owner.rangePlayToggle.isChecked())
            this.owner.startRangePlay();
    }
}
