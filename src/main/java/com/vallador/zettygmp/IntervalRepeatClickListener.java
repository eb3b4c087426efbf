/*
 * Switches range-repeat playback from the player's toggle button. startRangePlay is tried first,
 * and if it reports failure the toggle is forced off. A short toast then tells whether range
 * repeat ended up on or off.
 */
package com.vallador.zettygmp;

import android.view.View;
import android.widget.Toast;

final class IntervalRepeatClickListener implements View.OnClickListener {
    final ValladorPlayer owner;

    IntervalRepeatClickListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onClick(View view) {
        if (!this.owner.startRangePlay())
            this.owner.rangePlayToggle.setChecked(false);
        if (this.owner.rangePlayToggle.isChecked()) {
            Toast.makeText(this.owner, "구간반복재생 설정", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.owner, "구간반복재생 해제", Toast.LENGTH_SHORT).show();
    }
}
