// A plain stand-in for Google Play Billing's ProductDetailsResponseListener
// (com.android.billingclient:billing), which no registry here serves; the stand-in BillingClient
// answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult,
            @NonNull List<ProductDetails> productDetailsList);
}
