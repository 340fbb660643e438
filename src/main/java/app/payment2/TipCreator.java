/*
 * Declares an Rx tip creation from a host fragment, an id, an int value and a payment method.
 */
package app.payment2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Single;

public interface TipCreator {
    Single<PurchaseResult> createTip(Fragment host, String id, int value, PaymentMethod paymentMethod);
}
