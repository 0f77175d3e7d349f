// A plain stand-in for Google Play Billing's QueryProductDetailsParams
// (com.android.billingclient:billing), which no registry here serves; the stand-in BillingClient
// answers as an unpaid user.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Carries the product ids that a details query asks for, through builders that keep what they are
 * given.
 */
public final class QueryProductDetailsParams {
    private final List<Product> mProductList;

    private QueryProductDetailsParams(List<Product> productList) {
        mProductList = productList;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() {
        return mProductList;
    }

    public static final class Builder {
        private List<Product> mProductList;

        private Builder() {
        }

        @NonNull
        public Builder setProductList(@NonNull List<Product> productList) {
            mProductList = productList;
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(mProductList);
        }
    }

    public static final class Product {
        private final String mProductId;

        private Product(String productId) {
            mProductId = productId;
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() {
            return mProductId;
        }

        public static final class Builder {
            private String mProductId;

            private Builder() {
            }

            @NonNull
            public Builder setProductId(@NonNull String productId) {
                mProductId = productId;
                return this;
            }

            // Every product here is in-app, so the type is not kept.
            @NonNull
            public Builder setProductType(@NonNull String productType) {
                return this;
            }

            @NonNull
            public Product build() {
                // This builds even with no id set, unlike Play Billing, which throws when the
                // product id or type is missing.
                return new Product(mProductId);
            }
        }
    }
}
