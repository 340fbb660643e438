/*
 * Reads a value either directly or through a suspending fetch with a Continuation.
 */
package di.component;

import kotlin.coroutines.Continuation;

public interface ValueFetcher {

    Object getValue();

    Object fetchValue(Continuation dataStateOfString);
}
