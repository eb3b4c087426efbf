/*
 * Callback that receives the result of an inventory query together with the owned items.
 */
package com.vallador.zettygmp.billing;

public interface IabInventoryListener {
    void onInventoryResult(IabResult result, Inventory inv);
}
