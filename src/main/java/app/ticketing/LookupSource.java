/*
 * Suspending lookup by a non-null id, resumed through the passed Continuation.
 */
package app.ticketing;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LookupSource {

    @Nullable
    Object lookup(@NotNull String id, @NotNull Continuation continuation);
}
