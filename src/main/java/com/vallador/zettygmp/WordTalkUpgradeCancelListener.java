/*
 * When the upgrade prompt's negative button is pressed, cancels that prompt, so the memo is not
 * sent.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class WordTalkUpgradeCancelListener implements DialogInterface.OnClickListener {

    final WordTalkSender sender;

    WordTalkUpgradeCancelListener(WordTalkSender sender) {
        super();
        this.sender = sender;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
