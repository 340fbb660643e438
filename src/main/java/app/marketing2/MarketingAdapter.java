/*
 * Declares nine asynchronous operations in the Kotlin coroutine calling form: each takes a
 * Continuation last and returns Object, which is either the result or a suspension marker, so Java
 * callers must supply the continuation themselves.
 */
package app.marketing2;

import java.util.Collection;

import kotlin.coroutines.Continuation;

public interface MarketingAdapter {
    Object refresh(Continuation continuation);

    Object setEnabled(boolean value, Continuation continuation);

    Object fetchByKey(String key, Continuation continuation);

    Object setVisible(boolean value, Continuation continuation);

    Object setRetryable(boolean value, Continuation continuation);

    Object loadConfig(Continuation continuation);

    Object clearCache(Continuation continuation);

    Object saveItems(Collection collection, Continuation continuation);

    Object setLoading(boolean value, Continuation continuation);
}
