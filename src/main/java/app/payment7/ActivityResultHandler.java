/*
 * Combines two synchronous checks, which take a request code and an Intent and return a boolean,
 * with three suspend-style methods that take a trailing Continuation and return the result or a
 * suspension marker as Object.
 */
package app.payment7;

import android.content.Intent;

import app.payment.model.PaymentModifier;
import app.request.RequestConfig;

import kotlin.coroutines.Continuation;

public interface ActivityResultHandler {
    boolean handleActivityResult(int requestCode, Intent intent);

    boolean handleRedirectResult(int requestCode, Intent intent);

    Object handlePaymentResult(com.stripe.android.view.n_2 paymentResult, PaymentModifier modifier, RequestConfig.Options options, Continuation continuation);

    Object processIntent(Intent intent, Continuation continuation);

    Object processSetupIntent(Intent intent, Continuation continuation);
}
