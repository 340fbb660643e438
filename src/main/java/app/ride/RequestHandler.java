/*
 * Handles a string request with a Kotlin Continuation and returns an Object.
 */
package app.ride;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
    Object handle(String str, Continuation continuation);
}
