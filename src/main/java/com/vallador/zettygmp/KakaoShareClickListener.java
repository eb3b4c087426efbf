/*
 * Tap handler that creates a new KakaoLinkHelper on the activity's context and calls its
 * sendKakaoTalkLink each time.
 */
package com.vallador.zettygmp;

import android.view.View;

import com.vallador.zettygmp.com.KakaoLinkHelper;

final class KakaoShareClickListener implements View.OnClickListener {
    final Main activity;

    KakaoShareClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new KakaoLinkHelper(activity.context).sendKakaoTalkLink();
    }
}
