/*
 * When the install prompt's negative button is pressed, cancels that prompt, so nothing is
 * installed or sent.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class WordTalkNotNowListener implements DialogInterface.OnClickListener {

    final WordTalkSender sender;

    WordTalkNotNowListener(WordTalkSender sender) {
        super();
        this.sender = sender;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
