/*
 * Main-thread task that puts the lyric text of the first PopSong into the player's lyric view;
 * LyricCallback posts it only for non-empty lists.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.com.PopSong;

import java.util.ArrayList;

final class LyricUpdateTask implements Runnable {
    final ArrayList items;
    final LyricCallback parent;

    LyricUpdateTask(LyricCallback callback, ArrayList items) {
        this.parent = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        String lyric = ((PopSong) this.items.get(0)).lyric_txt;
        this.parent.player.lyricView.setText(lyric);
    }
}
