package app.creditcard;

import android.content.Intent;

import app.base.viewmodel.ScreenBase;

import gh.o_2;
import gh.u_2;

import app.payment.PaymentRequest;

/**
 * Screen contract for a payment flow: one start call, one activity-result hook, and separate
 * observables per state.
 */
public abstract class PaymentViewModel extends ScreenBase {
    public abstract void startPayment(PaymentRequest request);

    /**
     * The first argument is named requestCode here but resultCode in ActivityResultHandler.
     */
    public abstract void handleActivityResult(int requestCode, Intent data);

    public abstract o_2 getPaymentState();

    public abstract o_2 getLoadingState();

    public abstract o_2 getSuccessState();

    public abstract o_2 getErrorState();

    public abstract o_2 getCancelState();

    public abstract o_2 getResultState();

    public abstract u_2 getNavigator();
}
