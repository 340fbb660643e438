package app.payment2;

import androidx.fragment.app.q_2;

import app.payment4.PaymentMethod;

import gh.u_2;

import java.time.Instant;

public interface TimedPaymentRequest {
    /**
     * instant is a java.time.Instant, an absolute point on the UTC timeline, not a local time.
     */
    u_2 request(q_2 host, String id, PaymentMethod paymentMethod, Instant instant);
}
