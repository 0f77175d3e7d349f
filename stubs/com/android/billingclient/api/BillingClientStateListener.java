// A plain stand-in for Google Play Billing's BillingClientStateListener
// (com.android.billingclient:billing), which no registry here serves; the stand-in BillingClient
// answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
