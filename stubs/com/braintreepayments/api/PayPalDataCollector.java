package com.braintreepayments.api;

import android.content.Context;

/**
 * Stand-in for the Braintree SDK's device data collector (com.braintreepayments.api:paypal-data-collector's
 * {@code PayPalDataCollector}), which asks Braintree's servers for its configuration; see {@link BraintreeClient}.
 * It gives device data in the SDK's form, a correlation id (for the client token it was made with).
 */
public class PayPalDataCollector {
    private final BraintreeClient braintreeClient;

    public PayPalDataCollector(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void collectDeviceData(Context context, PayPalDataCollectorCallback callback) {
        String correlationId = Integer.toHexString(braintreeClient.authorization.hashCode());
        callback.onResult("{\"correlation_id\":\"" + correlationId + "\"}", null);
    }
}
