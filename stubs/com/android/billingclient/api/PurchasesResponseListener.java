// A plain stand-in for Google Play Billing's PurchasesResponseListener
// (com.android.billingclient:billing), which no registry here serves; the stand-in BillingClient
// answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
            @NonNull List<Purchase> purchases);
}
