package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.stripe.android.core.AppInfo;
import com.stripe.android.core.StripeError;
import com.stripe.android.core.exception.InvalidRequestException;
import com.stripe.android.core.exception.StripeException;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import java.math.BigInteger;
import java.time.Clock;
import java.time.YearMonth;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Stripe SDK's entry class (com.stripe:stripe-android's {@code Stripe}), whose confirmations go
 * to Stripe's servers, which can't be had here; a payment service is not rebuilt. It stands before the SDK's own
 * class on the class path (stubs/ compiles into target/classes) and holds only what the app calls
 * (app.stripe.StripeActionHandler) and what the SDK's card widget reads ({@link Companion}). A confirmation
 * checks what the user typed as Stripe's servers do: a card number must pass the Luhn check and its expiry must
 * not be past (by Stripe's clock), an IBAN's check digits must hold (ISO 13616), and the client secret must be a
 * setup (or payment) intent's, as the backend stand-in makes them. The outcome comes back to the screen as
 * Stripe's relay screen hands it back, as an activity result (request code 50001 for a setup intent, 50000 for
 * a payment), which {@link #onSetupResult} and {@link #onPaymentResult} read: the confirmed intent with a new
 * payment method ("pm_card_4242_1", "pm_sepa_debit_3000_2"), or Stripe's error. Stripe keeps what it keeps of each
 * confirmed method (its type, the last four digits, a card's expiry), which the backend reads by the method's id
 * ({@link #paymentMethod}) as the real backend asks Stripe's API; tests that save a method without the form confirm
 * it with {@link #confirmSetupIntentSynchronous} as the form's confirmation does.
 */
public final class Stripe {
    public static final Companion Companion = new Companion();

    /** Stripe's servers' clock, which a test may move to play a device whose own clock is behind. */
    public static Clock clock = Clock.systemDefaultZone();

    private static final int PAYMENT_REQUEST_CODE = 50000;
    private static final int SETUP_REQUEST_CODE = 50001;

    /** The payment methods Stripe confirmed, by id, as its API gives them: type, and the type's details. */
    private static final Map<String, Map<String, Object>> methods = new ConcurrentHashMap<>();

    public Stripe(Context context, String publishableKey, String stripeAccountId) {
    }

    public void confirmSetupIntent(Fragment fragment, ConfirmSetupIntentParams params) {
        Intent result = new Intent().putExtra("client_secret", (String) params.toParamMap().get("client_secret"));
        try {
            result.putExtra("payment_method_id", confirmSetupIntentSynchronous(params).getPaymentMethodId());
        } catch (StripeException e) {
            result.putExtra("error", e);
        }
        relay(fragment, SETUP_REQUEST_CODE, result);
    }

    /** Confirms the setup intent with the new payment method's details; gives the confirmed intent. */
    public SetupIntent confirmSetupIntentSynchronous(ConfirmSetupIntentParams params) throws StripeException {
        Map<String, Object> request = params.toParamMap();
        String clientSecret = (String) request.get("client_secret");
        intentId(clientSecret, "seti_");
        return setupIntent(clientSecret, confirm(request));
    }

    /** The payment method {@code id} as Stripe's API gives it to the backend (its type and details), or null: no such method. */
    public static Map<String, Object> paymentMethod(String id) {
        return methods.get(id);
    }

    public void confirmPayment(Fragment fragment, ConfirmPaymentIntentParams params) {
        Intent result = new Intent().putExtra("client_secret", params.getClientSecret());
        try {
            intentId(params.getClientSecret(), "pi_");
            result.putExtra("payment_method_id", params.getPaymentMethodId());
        } catch (StripeException e) {
            result.putExtra("error", e);
        }
        relay(fragment, PAYMENT_REQUEST_CODE, result);
    }

    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<? super SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE || data == null || !data.hasExtra("client_secret")) return false;
        String secret = data.getStringExtra("client_secret");
        StripeException error = (StripeException) data.getSerializableExtra("error");
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(new SetupIntentResult(setupIntent(secret, data.getStringExtra("payment_method_id")),
                StripeIntentResult.Outcome.SUCCEEDED, null));
        }
        return true;
    }

    private static SetupIntent setupIntent(String secret, String paymentMethodId) {
        return new SetupIntent(intentId(secret), null, clock.millis() / 1000, null, secret, null, false, null,
            paymentMethodId, Collections.emptyList(), StripeIntent.Status.Succeeded, StripeIntent.Usage.OffSession, null,
            Collections.emptyList(), Collections.emptyList(), null, null);
    }

    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<? super PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null || !data.hasExtra("client_secret")) return false;
        String secret = data.getStringExtra("client_secret");
        StripeException error = (StripeException) data.getSerializableExtra("error");
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(new PaymentIntentResult(new PaymentIntent(intentId(secret), Collections.emptyList(), null, 0,
                null, PaymentIntent.CaptureMethod.Automatic, secret, PaymentIntent.ConfirmationMethod.Automatic, null,
                clock.millis() / 1000, null, null, false, null, data.getStringExtra("payment_method_id"), null,
                StripeIntent.Status.Succeeded, null, null, null, Collections.emptyList(), Collections.emptyList(), null,
                null), StripeIntentResult.Outcome.SUCCEEDED, null));
        }
        return true;
    }

    /** The intent's id in its client secret ("seti_…_secret_…"). */
    private static String intentId(String clientSecret) {
        return clientSecret.substring(0, clientSecret.indexOf("_secret_"));
    }

    private static void intentId(String clientSecret, String prefix) throws StripeException {
        if (clientSecret == null || !clientSecret.startsWith(prefix) || !clientSecret.contains("_secret_")) {
            throw new InvalidRequestException(new StripeError("invalid_request_error",
                "No such intent: '" + clientSecret + "'", "resource_missing", "intent", null, null, null, null),
                null, 404, null, null);
        }
    }

    /** Checks the new payment method's details as Stripe does and keeps it; gives its id. */
    private static String confirm(Map<String, Object> params) throws StripeException {
        Map<?, ?> method = (Map<?, ?>) params.get("payment_method_data");
        Map<?, ?> card = (Map<?, ?>) method.get("card");
        if (card != null) {
            String number = String.valueOf(card.get("number"));
            if (!luhn(number)) throw cardError("incorrect_number", "number", "Your card number is incorrect.");
            int month = ((Number) card.get("exp_month")).intValue();
            int year = ((Number) card.get("exp_year")).intValue();
            YearMonth now = YearMonth.now(clock);
            if (year < now.getYear()) throw cardError("invalid_expiry_year", "exp_year", "Your card's expiration year is invalid.");
            if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(now)) {
                throw cardError("invalid_expiry_month", "exp_month", "Your card's expiration month is invalid.");
            }
            return keep("card", Map.of("last4", number.substring(number.length() - 4), "exp_month", month, "exp_year", year));
        }
        String iban = String.valueOf(((Map<?, ?>) method.get("sepa_debit")).get("iban")).replace(" ", "").toUpperCase();
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}") || !new BigInteger(ibanDigits(iban)).mod(BigInteger.valueOf(97)).equals(BigInteger.ONE)) {
            throw new InvalidRequestException(new StripeError("invalid_request_error", "The IBAN you entered is invalid.",
                "invalid_bank_account_iban", "sepa_debit[iban]", null, null, null, null), null, 400, null, null);
        }
        return keep("sepa_debit", Map.of("last4", iban.substring(iban.length() - 4)));
    }

    /** Keeps a confirmed method under a new id ("pm_card_4242_1"); gives the id. */
    private static synchronized String keep(String type, Map<String, Object> details) {
        String id = "pm_" + type + "_" + details.get("last4") + "_" + (methods.size() + 1);
        methods.put(id, Map.of("id", id, "type", type, type, details));
        return id;
    }

    /** The IBAN with its first four characters moved to the end and each letter as its number (A = 10). */
    private static String ibanDigits(String iban) {
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) {
            digits.append(Character.isLetter(c) ? String.valueOf(c - 'A' + 10) : String.valueOf(c));
        }
        return digits.toString();
    }

    private static boolean luhn(String number) {
        if (!number.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static CardException cardError(String code, String param, String message) {
        return new CardException(new StripeError("card_error", message, code, param, null, null, null, null), null);
    }

    /** Hands the outcome to the screen as Stripe's relay screen does once it closes. */
    private static void relay(Fragment fragment, int requestCode, Intent result) {
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, Activity.RESULT_OK, result));
    }

    /** What the SDK's own classes (its card widget's repository) read. */
    public static final class Companion {
        private Companion() {
        }

        public AppInfo getAppInfo() {
            return null;
        }

        public boolean getAdvancedFraudSignalsEnabled() {
            return false;
        }
    }
}
