// A plain stand-in for Google Play Billing's Purchase (com.android.billingclient:billing), which no
// registry here serves; the stand-in BillingClient answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String mProductId;
    private final int mPurchaseState;

    /** For tests only; nothing in the app calls it. A purchase of one product in a PurchaseState. */
    public Purchase(@NonNull String productId, int purchaseState) {
        mProductId = productId;
        mPurchaseState = purchaseState;
    }

    @NonNull
    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }
}
