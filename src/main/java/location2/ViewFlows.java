package location2;

import gh.o_2;

/**
 * Streams of events, loading, errors, results and state for a view.
 */
public interface ViewFlows {
    o_2 eventFlow();

    o_2 loadingFlow();

    o_2 errorFlow();

    o_2 resultFlow();

    o_2 stateFlow();
}
