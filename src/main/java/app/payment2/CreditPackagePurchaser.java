package app.payment2;

import androidx.fragment.app.q_2;

import app.payment4.PaymentMethod;

import gh.u_2;

public interface CreditPackagePurchaser {
    /**
     * i and j are plain ints; this interface checks no range for them.
     */
    u_2 request(q_2 host, int i, int j, PaymentMethod paymentMethod);
}
