package app.payment2;

import gh.u_2;

public interface PaypalGateway {
    /**
     * Both arguments are plain strings taken in order; their meaning is set by implementations.
     */
    u_2 request(String first, String second);
}
