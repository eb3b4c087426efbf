/*
 * Forwards the index of the chosen dialog entry to ValladorPlayer.handleMoreMenuItem, together
 * with the player it was built for.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    final ValladorPlayer player;

    PlayerDialogClickListener(ValladorPlayer valladorPlayer) {
        player = valladorPlayer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ValladorPlayer.handleMoreMenuItem(player, which);
    }
}
