/*
 * Reacts to the end of MediaPlayer preparation by starting StudyActivity's player, so that
 * activity must still hold a player when the callback arrives.
 */
package com.vallador.zettygmp;

import android.media.MediaPlayer;

final class StudyAudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final StudyActivity activity;

    StudyAudioPreparedListener(StudyActivity activity) {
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
