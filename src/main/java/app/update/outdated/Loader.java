/*
 * Suspend-style loader: load receives a Kotlin Continuation and returns an Object.
 */
package app.update.outdated;

import kotlin.coroutines.Continuation;

public interface Loader {

    Object load(Continuation continuation);

}
