// Stand-in for anjlab's in-app billing PurchaseData.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class PurchaseData {
    public String productId;
    public Date purchaseTime;
}
