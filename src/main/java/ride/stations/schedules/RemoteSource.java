/*
 * JVM form of a Kotlin suspend function taking two strings, returning its result or a suspension
 * marker.
 */
package ride.stations.schedules;

import kotlin.coroutines.Continuation;

public interface RemoteSource {
	Object fetch(String first, String second, Continuation continuation);
}
