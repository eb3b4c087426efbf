/*
 * Gson TypeToken that captures the full generic type ArrayList<RankModel>, so a JSON array can be
 * parsed into rank models despite type erasure.
 */
package com.vallador.zettygmp;

import com.google.gson.reflect.TypeToken;
import com.vallador.zettygmp.model.RankModel;

import java.util.ArrayList;

final class RankListTypeToken extends TypeToken<ArrayList<RankModel>> {
    final RunRankCallback callback;

    RankListTypeToken(RunRankCallback callback) {
        this.callback = callback;
    }
}
