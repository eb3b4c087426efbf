/*
 * Base broadcast receiver that MediaButtonReceiver extends; it maps audio and media-button
 * broadcasts to ValladorPlayerService play and pause calls. When audio becomes noisy, active
 * playback pauses. On key down, each key acts only when the PlaybackState allows it, for example
 * play only while Paused.
 */
package com.vallador.zettygmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

class ServiceReceiver extends BroadcastReceiver {
    final ValladorPlayerService service;

    ServiceReceiver(ValladorPlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) ;
        if (("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) && (this.service.state == PlaybackState.Playing)) {
            this.service.autoResume = false;
            this.service.pause();
        }
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            // The key event extra is read without a check, so any MEDIA_BUTTON intent must carry
            // one.
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            int action = keyEvent.getAction();
            int keyCode = keyEvent.getKeyCode();
            // Release events are ignored.
            if (action == KeyEvent.ACTION_DOWN) {
                if ((KeyEvent.KEYCODE_MEDIA_PLAY == keyCode) && (this.service.state == PlaybackState.Paused))
                    this.service.play();
                if ((KeyEvent.KEYCODE_MEDIA_PAUSE == keyCode) && (this.service.state == PlaybackState.Playing)) {
                    this.service.autoResume = false;
                    this.service.pause();
                }
                if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
                    if (this.service.state == PlaybackState.Paused) {
                        this.service.play();
                    } else if (this.service.state == PlaybackState.Playing) {
                        this.service.autoResume = false;
                        this.service.pause();
                    }
                }
                // Consumes the ordered broadcast after a key-down, so other media-button receivers
                // do not also act on it.
                abortBroadcast();
            }
        }
    }
}
