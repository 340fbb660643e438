/*
 * Continuation-passing form of a Kotlin suspend function taking two strings.
 */
package app.eldezo;

import kotlin.coroutines.Continuation;

public interface EldeZoChangeDetector {
   Object observeChanges(String first, String second, Continuation continuation);
}
