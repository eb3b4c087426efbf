/*
 * Maps each owned SKU to its Purchase; for a SKU not in the map, getPurchase returns null and
 * hasPurchase returns false.
 */
package com.vallador.zettygmp.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned items by SKU.
 */
public class Inventory {
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
