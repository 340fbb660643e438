package app.payment2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface PaymentSubmitter {
    /**
     * Suspending call: the Object it returns is either the result or a suspension marker.
     */
    Object submit(Fragment host, String id, String text, int value, PaymentMethod paymentMethod, Continuation continuation);
}
