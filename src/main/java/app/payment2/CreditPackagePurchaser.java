/*
 * Declares an Rx purchase call that takes a host fragment, two ints and a payment method, and
 * emits one PurchaseResult.
 */
package app.payment2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Single;

public interface CreditPackagePurchaser {
    Single<PurchaseResult> purchase(Fragment host, int i, int j, PaymentMethod paymentMethod);
}
