/*
 * Positive button of the lyric upgrade dialog: it reaches the Main activity through the listener
 * chain, starts the upgrade flow, then dismisses the dialog.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class UpdateLyricDialogListener implements DialogInterface.OnClickListener {

    final LyricClickListener owner;

    UpdateLyricDialogListener(LyricClickListener lyricClickListener) {

        this.owner = lyricClickListener;

    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        this.owner.holder.adapter.fragment.activity.startUpgrade();
        dialog.dismiss();
    }
}
