/*
 * Negative button of the lyric upgrade dialog: it only cancels the dialog, and the saved lyric
 * view count stays as it was.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class CancelLyricDialogListener implements DialogInterface.OnClickListener {

    final LyricClickListener owner;

    CancelLyricDialogListener(LyricClickListener lyricClickListener) {

        this.owner = lyricClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {

        dialogInterface.cancel();
    }
}
