package com.tallador.whitenoise

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

// What the premium purchase flow needs: the product on sale and the purchases already made
data class MainState(
    val premiumProductDetails: ProductDetails? = null,
    val purchases: List<Purchase>? = null,
)
