/*
 * Callback interface that delivers an id and a password in one call.
 */
package com.vallador.zettygmp;

public interface TwoStringListener {
    void onValues(String id, String password);
}
