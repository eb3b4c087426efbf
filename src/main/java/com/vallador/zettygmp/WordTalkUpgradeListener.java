/*
 * Dialog button handler that opens the store listing for the package name sender.installedPackage
 * holds when the button is clicked, so it follows that field's value at click time, not at
 * construction.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the installed WordTalk to upgrade it.
 */
final class WordTalkUpgradeListener implements DialogInterface.OnClickListener {
    final WordTalkSender sender;

    WordTalkUpgradeListener(WordTalkSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sender.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sender.installedPackage)));
    }
}
