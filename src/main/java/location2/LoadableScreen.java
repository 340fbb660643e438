package location2;

import gh.o_2;

/**
 * Exposes a stream that signals the empty state.
 */
public interface LoadableScreen {
    o_2 emptyFlow();
}
