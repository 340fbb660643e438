package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Braintree SDK's PayPal client (com.braintreepayments.api:paypal's {@code PayPalClient}); see
 * {@link BraintreeClient}. Starting the vault flow opens PayPal's page (or fails as when PayPal can't be reached) and
 * tells the listener at once, which the app (PayPalTokenizer) reads as the flow having started; the page's result
 * gives the nonce Braintree's sandbox gives for a PayPal billing agreement, read by the SDK's own parser from a
 * response as Braintree's servers send it, or Braintree's cancellation when the user left the page.
 */
public class PayPalClient {
    /** The nonce Braintree's sandbox gives for an approved PayPal billing agreement. */
    public static final String SANDBOX_NONCE = "fake-paypal-billing-agreement-nonce";

    private final BraintreeClient braintreeClient;
    private PayPalListener listener;

    public PayPalClient(FragmentActivity activity, BraintreeClient braintreeClient) {
        this(braintreeClient);
    }

    public PayPalClient(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void setListener(PayPalListener listener) {
        this.listener = listener;
    }

    public void tokenizePayPalAccount(FragmentActivity activity, PayPalRequest request) {
        try {
            braintreeClient.openPaypalPage();
            listener.onPayPalSuccess(approvedAgreement());
        } catch (Exception e) {
            listener.onPayPalFailure(e);
        }
    }

    public void onBrowserSwitchResult(BrowserSwitchResult result, PayPalBrowserSwitchResultCallback callback) {
        if (result.getStatus() == BrowserSwitchStatus.CANCELED) {
            callback.onResult(null, new UserCanceledException("User canceled PayPal."));
            return;
        }
        try {
            callback.onResult(approvedAgreement(), null);
        } catch (JSONException e) {
            callback.onResult(null, e);
        }
    }

    private static PayPalAccountNonce approvedAgreement() throws JSONException {
        JSONObject account = new JSONObject().put("nonce", SANDBOX_NONCE).put("default", false)
            .put("details", new JSONObject().put("email", "sandbox-buyer@example.org")
                .put("payerInfo", new JSONObject().put("email", "sandbox-buyer@example.org")));
        return PayPalAccountNonce.fromJSON(new JSONObject().put("paypalAccounts", new org.json.JSONArray().put(account)));
    }
}
