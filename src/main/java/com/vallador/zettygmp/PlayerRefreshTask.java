/*
 * Runnable that rebuilds the player's views while hasSavedPlayback is cleared, sets the flag again
 * afterwards, and then sends message 0 to progressHandler.
 */
package com.vallador.zettygmp;

final class PlayerRefreshTask implements Runnable {
    final ValladorPlayer owner;

    PlayerRefreshTask(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void run() {
        this.owner.hasSavedPlayback = false;
        this.owner.initViews();
        this.owner.hasSavedPlayback = true;
        this.owner.progressHandler.sendEmptyMessage(0);
    }
}
