package sepa;

import kotlin.coroutines.Continuation;

/**
 * Awaits a result from an intent-based flow.
 */
public interface IntentAwaiter {

    /**
     * Kotlin suspend signature: resumes the continuation once the intent flow delivers its result.
     */
    public Object awaitResult(Continuation continuation);
}
