package selvatec.form;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApiLookup {

    /**
     * Kotlin suspend signature; the result may arrive through the continuation.
     */
    @Nullable
    Object fetch(@NotNull String str, @NotNull Continuation continuation);
}
