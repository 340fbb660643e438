package app.payment2;

import androidx.fragment.app.q_2;

import app.payment4.PaymentMethod;

import gh.u_2;

import kotlin.jvm.functions.Function1;

public interface PaymentSelector {
    /**
     * callback is a Function1, so it is invoked with exactly one argument.
     */
    u_2 select(q_2 host, PaymentMethod paymentMethod, Function1 callback);
}
