// Stand-in for an in-app product's details.
package com.taojin.google.pay;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }
}
