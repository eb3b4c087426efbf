/*
 * Starts playback once the media player is prepared, calling start() on the activity's mediaPlayer
 * field and not on the mp argument.
 */
package com.vallador.zettygmp;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final ScriptStudyActvity activity;

    AudioPreparedListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer.start();
    }
}
