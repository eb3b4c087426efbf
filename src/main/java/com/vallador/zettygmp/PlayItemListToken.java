/*
 * Gson TypeToken capturing ArrayList<ModelPlayItem>, so PlayListCallback can deserialize the
 * playlist JSON into that list type.
 */
package com.vallador.zettygmp;

import com.google.gson.reflect.TypeToken;
import com.vallador.zettygmp.model.ModelPlayItem;

import java.util.ArrayList;

final class PlayItemListToken extends TypeToken<ArrayList<ModelPlayItem>> {

    final PlayListCallback listener;

    PlayItemListToken(PlayListCallback listener) {
        this.listener = listener;
    }
}
