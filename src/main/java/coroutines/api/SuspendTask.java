package coroutines.api;

import kotlin.coroutines.Continuation;

/**
 * A suspending unit of work; the result may be a suspension marker.
 */
public interface SuspendTask {
    Object execute(Continuation continuation);
}
