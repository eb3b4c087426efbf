/*
 * Main-thread task that LyricCallback posts when the lyric request fails; it shows the
 * msg_check_network string as a long toast on the player's context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class NetworkErrorToast implements Runnable {
    final LyricCallback parent;

    NetworkErrorToast(LyricCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.parent.player.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
    }
}
