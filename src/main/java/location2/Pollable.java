package location2;

import gh.o_2;

/**
 * Exposes a stream of pages.
 */
public interface Pollable {
    o_2 pageFlow();
}
