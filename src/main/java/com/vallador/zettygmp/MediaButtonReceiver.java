/*
 * Broadcast receiver that lets headset and media-button events control ValladorPlayerService,
 * using its own service reference with the same handling as ServiceReceiver. When audio becomes
 * noisy, active playback pauses. On key down, the play, pause and headset-hook keys start or pause
 * playback depending on PlaybackState. Every pause started here clears autoResume first.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

final class MediaButtonReceiver extends ServiceReceiver {
    final ValladorPlayerService playerService;

    MediaButtonReceiver(ValladorPlayerService service) {
        super(service);
        this.playerService = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) ;
        // The system sends this broadcast when audio is about to move to the speaker, for example
        // when a headset is unplugged; the pause applies only while Playing.
        if (("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) && (this.playerService.state == PlaybackState.Playing)) {
            this.playerService.autoResume = false;
            this.playerService.pause();
        }
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            int action = keyEvent.getAction();
            int keyCode = keyEvent.getKeyCode();
            // Only ACTION_DOWN is acted on, so each press is handled once, not again on
            // release.
            if (action == KeyEvent.ACTION_DOWN) {
                if ((KeyEvent.KEYCODE_MEDIA_PLAY == keyCode) && (this.playerService.state == PlaybackState.Paused))
                    this.playerService.play();
                if ((KeyEvent.KEYCODE_MEDIA_PAUSE == keyCode) && (this.playerService.state == PlaybackState.Playing)) {
                    this.playerService.autoResume = false;
                    this.playerService.pause();
                }
                // The headset hook is a single button, so it toggles: Paused plays and Playing
                // pauses, while any other state does nothing.
                if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
                    if (this.playerService.state == PlaybackState.Paused) {
                        this.playerService.play();
                    } else if (this.playerService.state == PlaybackState.Playing) {
                        this.playerService.autoResume = false;
                        this.playerService.pause();
                    }
                }
                // Aborting stops lower-priority receivers of the ordered broadcast from also
                // acting on the press.
                abortBroadcast();
            }
        }
    }
}
