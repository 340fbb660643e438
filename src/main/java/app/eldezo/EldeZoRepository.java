/*
 * Continuation-passing form of a Kotlin suspend function taking one string.
 */
package app.eldezo;

import kotlin.coroutines.Continuation;

public interface EldeZoRepository {
   Object watchEldeZo(String value, Continuation continuation);
}
