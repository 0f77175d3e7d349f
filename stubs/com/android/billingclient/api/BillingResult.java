// A plain stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing), which
// no registry here serves; the stand-in BillingClient answers as an unpaid user.
package com.android.billingclient.api;

public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
