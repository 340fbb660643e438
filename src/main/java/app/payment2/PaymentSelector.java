/*
 * Extends PurchaseAction with a select call that takes a host fragment, a payment method and a
 * Function1 callback, and returns an untyped Single.
 */
package app.payment2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.functions.Function1;

public interface PaymentSelector extends PurchaseAction {
    Single select(Fragment host, PaymentMethod paymentMethod, Function1 callback);
}
