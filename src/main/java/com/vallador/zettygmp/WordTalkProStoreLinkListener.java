/*
 * View click handler that opens the store listing for com.vallador.wordtalk.pro through a market:
 * URI, started from about. The clicked view is not used.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of WordTalk Pro.
 */
final class WordTalkProStoreLinkListener implements View.OnClickListener {
    final About about;

    WordTalkProStoreLinkListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.vallador.wordtalk.pro")));
    }
}
