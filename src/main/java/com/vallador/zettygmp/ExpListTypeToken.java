/*
 * Subclass that captures the generic type ArrayList<Expression>, so Gson can build the list with
 * the correct element type at runtime.
 */
package com.vallador.zettygmp;

import com.google.gson.reflect.TypeToken;
import com.vallador.zettygmp.com.Expression;

import java.util.ArrayList;

final class ExpListTypeToken extends TypeToken<ArrayList<Expression>> {
    final ExpListCallback callback;

    ExpListTypeToken(ExpListCallback expListCallback) {
        callback = expListCallback;
    }
}
