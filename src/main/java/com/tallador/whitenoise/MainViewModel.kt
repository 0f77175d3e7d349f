/*
 * Keeps the premium product's details and the user's in-app purchases in two state flows, which
 * Google Play Billing callbacks fill, and exposes them to the UI. Construction builds the billing
 * client and starts its connection, and only a successful setup triggers the product and purchase
 * queries, whose results overwrite the flows. isPremium and getProductsForSaleFlows derive their
 * values from those flows, buy opens the purchase screen, and onCleared ends the connection.
 */
package com.tallador.whitenoise

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

// Talks to Google Play Billing about the one in-app product, premium
class MainViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val PREMIUM_PRODUCT_ID = "premium"
    }

    /**
     * Starts empty, so isPremium reports false until a query or an update delivers purchases.
     */
    private val purchases = MutableStateFlow<List<Purchase>>(emptyList())
    private val premiumProductDetails = MutableStateFlow<ProductDetails?>(null)

    // premium is the only product, so an update naming it supersedes the earlier list.
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, newPurchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                newPurchases != null
            ) {
                purchases.value = newPurchases
            }
        }

    private val billingClient = BillingClient.newBuilder(application)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other response code nothing is queried, and both flows keep their initial
                // values.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails()
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun queryProductDetails() {
        val lProduct = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PREMIUM_PRODUCT_ID)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val lParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(lProduct))
            .build()
        billingClient.queryProductDetailsAsync(lParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // find yields null when the returned list lacks premium; filterNotNull in
                // getProductsForSaleFlows then drops that value, so no state is emitted.
                premiumProductDetails.value =
                    productDetailsList.find { it.productId == PREMIUM_PRODUCT_ID }
            }
        }
    }

    private fun queryPurchases() {
        val lParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        billingClient.queryPurchasesAsync(lParams) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Replaces the whole list, including purchases that are still pending.
                purchases.value = purchaseList
            }
        }
    }

    // A pending purchase does not count until it is paid.
    fun isPremium(): LiveData<Boolean> = purchases.map { lPurchases ->
        lPurchases.any {
            // products is a list of ids, so a purchase covering several products counts as long as
            // premium is one of them.
            it.products.contains(PREMIUM_PRODUCT_ID) &&
                it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
    }.asLiveData()

    /**
     * Returns the state flow itself, so a collector gets the current list at once and then every
     * later replacement.
     */
    fun getCurrentPurchasesFlow(): Flow<List<Purchase>> = purchases

    // Emits only once the premium details are known, and again only when they change.
    fun getProductsForSaleFlows(): Flow<MainState> =
        premiumProductDetails.filterNotNull().map { MainState(it, purchases.value) }

    // currentPurchases is unused: a one-time product has no earlier purchase to replace.
    fun buy(productDetails: ProductDetails, currentPurchases: List<Purchase>?, activity: Activity) {
        val lProductParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
        val lParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(lProductParams))
            .build()
        // This only opens Play's purchase screen. The outcome arrives later through
        // purchasesUpdatedListener, which updates purchases and so isPremium.
        billingClient.launchBillingFlow(activity, lParams)
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the billing connection that init started.
        billingClient.endConnection()
    }
}
