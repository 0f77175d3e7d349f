// A plain stand-in for Google Play Billing's PurchasesUpdatedListener
// (com.android.billingclient:billing), which no registry here serves; the stand-in BillingClient
// answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
