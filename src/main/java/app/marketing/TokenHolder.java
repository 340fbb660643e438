/*
 * Fetches the token from ServiceLookup.load() on each call, without storing it.
 */
package app.marketing;

import services.ServiceLookup;

public final class TokenHolder {
    public final String getToken() {
        return ServiceLookup.load().getToken();
    }
}
