package app.provider;

import gh.o_2;

/**
 * Exposes the source value held by the implementation.
 */
public interface Source {
    o_2 getSource();
}
