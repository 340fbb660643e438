/*
 * Abstract view-model contract for a card-payment screen. startPayment takes Stripe card
 * parameters and handleActivityResult feeds back an activity's outcome. The Observable getters
 * expose payment, loading, success, error, cancel and result streams for the screen to watch.
 */
package app.creditcard;

import android.content.Intent;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import com.stripe.android.model.CardParams;

import di.component.ValueHolder;

import kotlin.Unit;

public abstract class PaymentViewModel extends ScreenBase {
    public abstract void startPayment(CardParams request);

    public abstract void handleActivityResult(int requestCode, Intent data);

    public abstract Observable<Boolean> getPaymentState();

    public abstract Observable<Object> getLoadingState();

    public abstract Observable<Boolean> getSuccessState();

    public abstract Observable<Boolean> getErrorState();

    public abstract Observable<Unit> getCancelState();

    public abstract Observable<ValueHolder> getResultState();

    public abstract Single<ValueHolder> getNavigator();
}
