package app.payment2;

import gh.u_2;

public interface PaymentMethodLookupContract {
    /**
     * Takes one id string per call and returns the same u_2 type as the other requests here.
     */
    u_2 request(String id);
}
