/*
 * Dialog button handler that opens the store listing for com.vallador.wordtalk through a market:
 * URI, started from the sender's context. It ignores which button was pressed.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of WordTalk to install it.
 */
final class WordTalkInstallListener implements DialogInterface.OnClickListener {
    final WordTalkSender sender;

    WordTalkInstallListener(WordTalkSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sender.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.vallador.wordtalk")));
    }
}
