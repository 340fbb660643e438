package com.braintreepayments.api;

import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

/**
 * Stand-in for the Braintree SDK's client (com.braintreepayments.api:braintree-core's {@code BraintreeClient}), whose
 * calls go to Braintree's and PayPal's servers, which can't be had here; a payment service is not rebuilt. Like
 * stubs/com/stripe/android/Stripe.java it stands before the SDK's own class on the class path (stubs/ compiles into
 * target/classes), together with {@link PayPalClient} and {@link PayPalDataCollector}, and holds only what the app
 * calls on the add-PayPal path (app.payment2's PayPalTokenizer, BraintreePaypalFlow, PayPalCollector): the client made
 * with the backend's client token, and the result of PayPal's page, handed back once when the screen resumes, as
 * Braintree's browser switch does after the user comes back from PayPal. The SDK's own result, request, nonce and
 * exception classes are used as they are.
 */
public class BraintreeClient {
    /** PayPal's page as {@link PayPalClient#tokenizePayPalAccount} opens it (Braintree's request code 13591). */
    static final int PAYPAL_REQUEST_CODE = 13591;

    /** The client tokens PayPal's page was started with, in order, as Braintree's servers would see them. */
    public static final List<String> startedWith = Collections.synchronizedList(new ArrayList<>());

    /** How many of the next starts of PayPal's page fail, as when PayPal can't be reached; a test sets it. */
    public static volatile int unreachableStarts = 0;

    /** PayPal's page the user is on, until the app reads its result. */
    private static volatile BrowserSwitchResult opened;

    final String authorization;

    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    /** The result of PayPal's page once the user is back from it, once; null when no page was opened. */
    public BrowserSwitchResult deliverBrowserSwitchResult(FragmentActivity activity) {
        BrowserSwitchResult result = opened;
        opened = null;
        return result;
    }

    /** Opens PayPal's page for a billing agreement with this client's token, or fails as when PayPal can't be reached. */
    void openPaypalPage() throws BraintreeException {
        startedWith.add(authorization);
        synchronized (BraintreeClient.class) {
            if (unreachableStarts > 0) {
                unreachableStarts--;
                throw new BraintreeException("PayPal could not be reached");
            }
        }
        Uri page = Uri.parse("https://www.sandbox.paypal.com/agreements/approve?ba_token=BA-" + Math.abs(authorization.hashCode()));
        opened = new BrowserSwitchResult(BrowserSwitchStatus.SUCCESS,
            new BrowserSwitchRequest(PAYPAL_REQUEST_CODE, page, new JSONObject(), "braintree", null, false));
    }
}
