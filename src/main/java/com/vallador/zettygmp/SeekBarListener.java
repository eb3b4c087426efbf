/*
 * Ties the playback seek bar to ValladorPlayerService. Each progress change updates the time
 * label, and touching the bar sets uiUpdatesPaused. Releasing the bar sends the final position to
 * the service with the SEEK action, then clears the flag.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.widget.SeekBar;

import com.vallador.zettygmp.util.AppUtils;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ValladorPlayer owner;

    SeekBarListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.progressTimeView.setText(AppUtils.formatTime(progress));
        // Reaching the maximum snaps the bar back to 0, and that change calls this method again
        // with progress 0.
        if (progress >= seekBar.getMax())
            seekBar.setProgress(0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.uiUpdatesPaused = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intent intent = new Intent(this.owner.appContext, ValladorPlayerService.class);
        intent.setAction("com.vallador.zettygmp.action.SEEK");
        intent.putExtra("key_seek", seekBar.getProgress());
        this.owner.startService(intent);
        this.owner.uiUpdatesPaused = false;
    }
}
