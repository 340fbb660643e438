package app.payment2;

import io.reactivex.rxjava3.core.Single;

public interface PaymentMethodLookupContract {
    /**
     * Takes one id string per call and returns the same Single type as the other requests here.
     */
    Single request(String id);
}
