package com.vallador.zettygmp;

import android.view.View;

/**
 * Forwards every click to ValladorPlayer.showMoreMenu with the owning player.
 */
final class PlayerClickListener implements View.OnClickListener {
    final ValladorPlayer owner;

    PlayerClickListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onClick(View view) {
        ValladorPlayer.showMoreMenu(this.owner, view);
    }
}
