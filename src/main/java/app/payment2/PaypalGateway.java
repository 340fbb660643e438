package app.payment2;

import io.reactivex.rxjava3.core.Single;

public interface PaypalGateway {
    /**
     * Both arguments are plain strings taken in order; their meaning is set by implementations.
     */
    Single request(String first, String second);
}
