/*
 * Stand-in for Google Play in-app billing, which is not here: no store takes a payment, so every
 * purchase answers unpaid. Only a test's own call to setPurchased makes an item owned.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {

    private static final Set<String> owned = new HashSet<>();

    public static boolean isPurchased(String sku) {
        return owned.contains(sku);
    }

    /**
     * Asks to buy the item; answers whether it is paid for.
     */
    public static boolean purchase(String sku) {
        return isPurchased(sku);
    }

    /**
     * For tests only.
     */
    public static void setPurchased(String sku, boolean paid) {
        if (paid) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }
}
