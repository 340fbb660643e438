package app.payment2;

import androidx.fragment.app.q_2;

import app.payment4.PaymentMethod;

import gh.u_2;

public interface TipCreator {
    /**
     * value is a plain int; any unit or range is left to implementations.
     */
    u_2 request(q_2 host, String id, int value, PaymentMethod paymentMethod);
}
