/*
 * Declares an Rx personal-discount purchase for a host fragment, an id, a payment method and an
 * Instant, emitting a PurchaseResult.
 */
package app.payment2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Single;

import java.time.Instant;

public interface TimedPaymentRequest {
    Single<PurchaseResult> purchasePersonalDiscount(Fragment host, String id, PaymentMethod paymentMethod, Instant instant);
}
