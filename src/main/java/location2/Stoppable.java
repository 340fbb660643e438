package location2;

import gh.o_2;

/**
 * Exposes a cancellation stream.
 */
public interface Stoppable {
    o_2 getCancelFlow();
}
