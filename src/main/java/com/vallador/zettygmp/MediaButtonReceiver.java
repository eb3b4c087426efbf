package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Applies the same media-key and noisy-audio handling as ServiceReceiver, keeping its own service
 * reference.
 */
final class MediaButtonReceiver extends ServiceReceiver {
    final ValladorPlayerService service2;

    MediaButtonReceiver(ValladorPlayerService service) {
        super(service);
        this.service2 = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) ;
        // Noisy audio pauses only while Playing, and clears autoResume so playback stays paused.
        if (("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) && (this.service2.state == PlaybackState.Playing)) {
            this.service2.autoResume = false;
            this.service2.pause();
        }
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            int action = keyEvent.getAction();
            int keyCode = keyEvent.getKeyCode();
            // Action 0 is KeyEvent.ACTION_DOWN, so each press is handled once, not again on
            // release.
            if (action == 0) {
                // 126 = MEDIA_PLAY, 127 = MEDIA_PAUSE, 79 = HEADSETHOOK
                if ((126 == keyCode) && (this.service2.state == PlaybackState.Paused))
                    this.service2.play();
                if ((127 == keyCode) && (this.service2.state == PlaybackState.Playing)) {
                    this.service2.autoResume = false;
                    this.service2.pause();
                }
                // The headset hook toggles: Paused plays, Playing pauses, other states are
                // ignored.
                if (79 == keyCode) {
                    if (this.service2.state == PlaybackState.Paused) {
                        this.service2.play();
                    } else if (this.service2.state == PlaybackState.Playing) {
                        this.service2.autoResume = false;
                        this.service2.pause();
                    }
                }
                // Aborts only for key-down media buttons, stopping lower-priority receivers from
                // also handling them.
                abortBroadcast();
            }
        }
    }
}
