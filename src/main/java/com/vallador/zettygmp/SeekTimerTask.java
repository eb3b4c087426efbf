/*
 * Timer task for ValladorPlayerService that keeps playback inside the repeat range while the
 * player is playing, then calls onTimerTick on every run.
 */
package com.vallador.zettygmp;

import java.util.TimerTask;

final class SeekTimerTask extends TimerTask {
    final ValladorPlayerService service;

    SeekTimerTask(ValladorPlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Keep playback inside the repeat range
        if ((this.service.rangeRepeat) && (this.service.mediaPlayer != null) && (this.service.mediaPlayer.isPlaying())) {
            int position = this.service.mediaPlayer.getCurrentPosition();
            // For example, with a range of 10000 to 20000 ms, a position of 20500 or 9000 seeks
            // back to 10000, and positions inside the range are left alone.
            if (position > this.service.rangeEnd) {
                this.service.mediaPlayer.seekTo(this.service.rangeStart);
            } else if (position < this.service.rangeStart) {
                this.service.mediaPlayer.seekTo(this.service.rangeStart);
            }
        }
        this.service.onTimerTick();
    }
}
