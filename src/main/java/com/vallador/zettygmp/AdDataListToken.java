/*
 * Gson type token that captures ArrayList<AdData>, so AdDataCallback can parse a JSON array into
 * typed ad policy entries despite type erasure.
 */
package com.vallador.zettygmp;

import com.google.gson.reflect.TypeToken;
import com.vallador.zettygmp.model.AdData;

import java.util.ArrayList;

final class AdDataListToken extends TypeToken<ArrayList<AdData>> {
    final AdDataCallback callback;

    AdDataListToken(AdDataCallback callback) {
        this.callback = callback;
    }
}
