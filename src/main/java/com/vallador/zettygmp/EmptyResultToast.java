/*
 * Main-thread task that LyricCallback posts when the lyric lookup returns no songs; it shows a
 * fixed message as a long toast on the player's context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class EmptyResultToast implements Runnable {
    final LyricCallback parent;

    EmptyResultToast(LyricCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.parent.player.context, "자료가 없습니다.", Toast.LENGTH_LONG).show();
    }
}
