/*
 * Coroutine-style lookup that takes a string and yields a Result2 of InitialData and
 * ActionOutcome.
 */
package selvatec.form;

import app.connectivity.ActionOutcome;
import kotlin.coroutines.Continuation;
import result.Result2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApiLookup {

    /**
     * The Object return carries either the result or Kotlin's suspension marker, as the coroutine
     * convention requires.
     */
    @NotNull
    Object fetch(@NotNull String str, @NotNull Continuation<? super Result2<InitialData, ActionOutcome>> continuation);
}
