package app.di2;

import gh.o_2;

/**
 * Exposes a single observable state for consumers.
 */
public interface StateSource {
    o_2 getState();
}
