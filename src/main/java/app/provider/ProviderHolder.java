package app.provider;

import gh.o_2;

/**
 * Exposes the provider value held by the implementation.
 */
public interface ProviderHolder {
    o_2 getProvider();
}
