// A plain stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which
// no registry here serves. It answers as an unpaid user: nothing is owned unless a test adds it with
// addPurchaseForTest, and every purchase flow ends cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    // Owned purchases per application, so each application (and so each Robolectric test, which
    // gets a new one) starts with none.
    private static final Map<Context, List<Purchase>> sOwnedPurchases = new WeakHashMap<>();
    // Product ids of the billing flows launched, per application, for tests to read.
    private static final Map<Context, List<String>> sLaunchedProductIds = new WeakHashMap<>();
    // Clients between startConnection and endConnection.
    private static final List<BillingClient> sConnectedClients = new ArrayList<>();

    private final Context mApplication;
    private final PurchasesUpdatedListener mListener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mApplication = context.getApplicationContext();
        mListener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        // Nothing to switch on: a purchase added in state PENDING is reported as it is.
        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        sConnectedClients.add(this);
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        sConnectedClients.remove(this);
    }

    // Every product asked for is offered.
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
            @NonNull ProductDetailsResponseListener listener) {
        List<ProductDetails> lDetails = new ArrayList<>();
        for (QueryProductDetailsParams.Product lProduct : params.getProductList()) {
            lDetails.add(new ProductDetails(lProduct.getProductId()));
        }
        post(() -> listener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), lDetails));
    }

    // Every purchase here is in-app, so the product type asked for picks them all.
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
            @NonNull PurchasesResponseListener listener) {
        List<Purchase> lOwned = new ArrayList<>(ownedPurchases(mApplication));
        post(() -> listener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK), lOwned));
    }

    // No purchase can be made here: the flow answers ITEM_ALREADY_OWNED for an owned product and
    // USER_CANCELED otherwise, both to the caller and, as the real library does, to the listener.
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity,
            @NonNull BillingFlowParams params) {
        int lCode = BillingResponseCode.USER_CANCELED;
        for (BillingFlowParams.ProductDetailsParams lParams : params.getProductDetailsParamsList()) {
            String lProductId = lParams.getProductDetails().getProductId();
            launchedProductIdsForTest(mApplication).add(lProductId);
            for (Purchase lPurchase : ownedPurchases(mApplication)) {
                if (lPurchase.getProducts().contains(lProductId)) {
                    lCode = BillingResponseCode.ITEM_ALREADY_OWNED;
                }
            }
        }
        BillingResult lResult = new BillingResult(lCode);
        post(() -> mListener.onPurchasesUpdated(lResult, null));
        return lResult;
    }

    /**
     * For tests only; nothing in the app calls it. Adds a purchase to what the user of the given
     * context's application owns, then tells each connected client of that application, on the
     * main thread, with OK and the whole owned list.
     */
    public static void addPurchaseForTest(@NonNull Context context, @NonNull Purchase purchase) {
        Context lApplication = context.getApplicationContext();
        List<Purchase> lOwned = ownedPurchases(lApplication);
        lOwned.add(purchase);
        List<Purchase> lSnapshot = new ArrayList<>(lOwned);
        for (BillingClient lClient : sConnectedClients) {
            if (lClient.mApplication == lApplication) {
                post(() -> lClient.mListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.OK), lSnapshot));
            }
        }
    }

    /**
     * For tests only: the product ids of the billing flows launched so far by the given context's
     * application.
     */
    @NonNull
    public static List<String> launchedProductIdsForTest(@NonNull Context context) {
        return sLaunchedProductIds.computeIfAbsent(context.getApplicationContext(), k -> new ArrayList<>());
    }

    private static List<Purchase> ownedPurchases(Context application) {
        List<Purchase> lOwned = sOwnedPurchases.get(application);
        if (lOwned == null) {
            lOwned = new ArrayList<>();
            sOwnedPurchases.put(application, lOwned);
        }
        return lOwned;
    }

    // Answers come later on the main thread, as from the real library.
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
