/*
 * Suspending fetch keyed by a non-null id and code, completed through the Continuation.
 */
package app.ticketing;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteSource {

    @Nullable
    Object fetch(@NotNull String id, @NotNull String code, @NotNull Continuation continuation);
}
