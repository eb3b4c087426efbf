/*
 * Gson type token that captures ArrayList<PopSong>, so LyricCallback can parse the lyric reply's
 * JSON array into typed entries despite type erasure.
 */
package com.vallador.zettygmp;

import com.google.gson.reflect.TypeToken;
import com.vallador.zettygmp.com.PopSong;

import java.util.ArrayList;

final class PopSongListToken extends TypeToken<ArrayList<PopSong>> {
    final LyricCallback callback;

    PopSongListToken(LyricCallback callback) {
        this.callback = callback;
    }
}
