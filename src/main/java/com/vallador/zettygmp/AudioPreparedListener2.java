package com.vallador.zettygmp;

import android.media.MediaPlayer;

final class AudioPreparedListener2 implements MediaPlayer.OnPreparedListener {

    final StudyActivity activity;

    AudioPreparedListener2(StudyActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Starts activity.mediaPlayer, not the player argument, once preparation completes.
     */
    public void onPrepared(MediaPlayer player) {
        this.activity.mediaPlayer.start();
    }
}
