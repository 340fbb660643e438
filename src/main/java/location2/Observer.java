package location2;

import gh.o_2;

/**
 * Exposes an observable state stream.
 */
public interface Observer {
    o_2 observeState();
}
