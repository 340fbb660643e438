package location2;

import gh.o_2;

/**
 * Exposes a stream of values.
 */
public interface ValueSource {
    o_2 valueFlow();
}
