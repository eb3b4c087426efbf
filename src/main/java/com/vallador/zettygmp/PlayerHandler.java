/*
 * Handler for the player. A message whose what is 0 makes the player restore its saved playback,
 * and any other message only reaches the base handler.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
    final ValladorPlayer player;

    PlayerHandler(ValladorPlayer valladorPlayer) {
        player = valladorPlayer;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            player.restoreSavedPlayback();
        }
    }
}
