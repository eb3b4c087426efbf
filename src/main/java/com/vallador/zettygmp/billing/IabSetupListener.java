/*
 * Callback that receives the outcome of billing setup, delivered once setup has run.
 */
package com.vallador.zettygmp.billing;

public interface IabSetupListener {
    void onSetupResult(IabResult result);
}
