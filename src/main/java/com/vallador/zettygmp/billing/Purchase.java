/*
 * Holds the package name, SKU and state of one item. IabHelper creates every instance with state
 * 0, and the getters return the fields unchanged.
 */
package com.vallador.zettygmp.billing;

/**
 * One owned item as the store reports it. purchaseState 0 means purchased.
 */
public class Purchase {
    String sku;
    String packageName;
    int purchaseState;

    public Purchase(String packageName, String sku, int purchaseState) {
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() { return sku; }
    public String getPackageName() { return packageName; }
    public int getPurchaseState() { return purchaseState; }
}
