/*
 * Runs on the main thread after a playlist response and shows the list-play button with a pulsing
 * scale animation.
 */
package com.vallador.zettygmp;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import okhttp3.Call;

final class PlayButtonAnimator implements Runnable {

    final PlayListCallback listener;

    final Call call;

    PlayButtonAnimator(PlayListCallback listener, Call okhttpCall) {
        this.listener = listener;
        this.call = okhttpCall;
    }

    public final void run() {
        // Acts only when the search box still holds the text the request was tagged with, so a
        // response for an older query is ignored.
        if (listener.fragment.searchText.getText().toString().equals(call.request().tag())) {
            QuickStartFragment fragment = listener.fragment;
            ScaleAnimation scale = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // Scales from 1.0 to 1.4 about the centre at 1400 ms per pass; 7 repeats in REVERSE
            // mode give 8 passes, about 11.2 s.
            scale.setRepeatCount(7);
            scale.setDuration(1400L);
            scale.setRepeatMode(Animation.REVERSE);
            scale.setFillAfter(false);
            fragment.mBtn_listPlay.setAnimation(scale);
            fragment.mBtn_listPlay.setVisibility(View.VISIBLE);
        }
    }
}
