// A plain stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing),
// which no registry here serves; the stand-in BillingClient answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class ProductDetails {
    private final String mProductId;

    ProductDetails(String productId) {
        mProductId = productId;
    }

    @NonNull
    public String getProductId() {
        return mProductId;
    }
}
