package app.payment2;

import app.payment4.PaymentMethod;

import gh.u_2;

public interface PaymentOptionSource {
    /**
     * Takes one payment type per call; callers needing several types call once for each.
     */
    u_2 observe(PaymentMethod.PaymentType type);
}
