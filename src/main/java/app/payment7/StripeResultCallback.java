/*
 * Receives either an exception or a StripeResponse, through two separate callbacks.
 */
package app.payment7;

import app.result.StripeResponse;

public interface StripeResultCallback {
    void onError(Exception exception);

    void onSuccess(StripeResponse stripeResponse);
}
