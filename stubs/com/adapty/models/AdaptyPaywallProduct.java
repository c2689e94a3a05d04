/*
 * Stand-in for Adapty's AdaptyPaywallProduct (com.adapty.models): a store product of a paywall.
 * Written in Java so that callers may use both the property and the getter form.
 */
package com.adapty.models;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public final class AdaptyPaywallProduct {
    private final String vendorProductId;
    private final Price price;
    private final AdaptyProductSubscriptionDetails subscriptionDetails;

    public AdaptyPaywallProduct(String vendorProductId, Price price, @Nullable AdaptyProductSubscriptionDetails subscriptionDetails) {
        this.vendorProductId = vendorProductId;
        this.price = price;
        this.subscriptionDetails = subscriptionDetails;
    }

    public String getVendorProductId() {
        return vendorProductId;
    }

    public Price getPrice() {
        return price;
    }

    @Nullable
    public AdaptyProductSubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
    }

    @Override
    public String toString() {
        return "AdaptyPaywallProduct(" + vendorProductId + ", " + price.localizedString + ")";
    }

    public static final class Price {
        private final BigDecimal amount;
        private final String localizedString;
        private final String currencySymbol;

        public Price(BigDecimal amount, String localizedString, String currencySymbol) {
            this.amount = amount;
            this.localizedString = localizedString;
            this.currencySymbol = currencySymbol;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getLocalizedString() {
            return localizedString;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }
}
