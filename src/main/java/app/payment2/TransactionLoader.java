package app.payment2;

import androidx.fragment.app.q_2;

import app.payment4.PaymentMethod;

import gh.u_2;

import java.util.List;

public interface TransactionLoader {
   /**
    * ridePaymentResult is a raw List; i and j are passed through as plain ints with no range
    * checked here.
    */
   public u_2 load(q_2 host, PaymentMethod paymentMethod, String id, List ridePaymentResult, int i, int j);
}
