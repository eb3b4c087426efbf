/*
 * Callback for a purchase outcome; the Purchase is null when the response is non-zero.
 */
package com.vallador.zettygmp.billing;

public interface IabPurchaseListener {
    void onPurchaseResult(IabResult result, Purchase info);
}
