/*
 * Gson type token that keeps the ArrayList<PopSong> generic type at runtime, so fromJson builds a
 * typed song list.
 */
package com.vallador.zettygmp;

import com.google.gson.reflect.TypeToken;
import com.vallador.zettygmp.com.PopSong;

import java.util.ArrayList;

final class PopSongListType extends TypeToken<ArrayList<PopSong>> {

    final PopListCallback owner;

    PopSongListType(PopListCallback popListCallback) {

        this.owner = popListCallback;
    }
}
