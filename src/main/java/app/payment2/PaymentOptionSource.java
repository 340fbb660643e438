/*
 * Declares an Rx check that emits whether a payment type is enabled.
 */
package app.payment2;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Single;

public interface PaymentOptionSource {
    Single<Boolean> isEnabled(PaymentMethod.PaymentType type);
}
