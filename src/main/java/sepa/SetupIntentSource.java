package sepa;

import kotlin.coroutines.Continuation;

/**
 * Source for creating setup intents.
 */
public interface SetupIntentSource {

    /**
     * Kotlin suspend signature: the created setup intent arrives through the continuation.
     */
    public Object fetchSetupIntent(String userId, String token, String publishableKey, Continuation continuation);
}
