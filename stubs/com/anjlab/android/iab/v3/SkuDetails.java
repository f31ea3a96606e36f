// Stand-in for anjlab's in-app billing SkuDetails.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final String priceText;

    public SkuDetails(String productId, String priceText) {
        this.productId = productId;
        this.priceText = priceText;
    }
}
