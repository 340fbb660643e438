/*
 * Exposes a stream through provide() as an untyped Kotlin Flow.
 */
package di.component;

import kotlinx.coroutines.flow.Flow;

public interface SheetScopeProvider {
    Flow provide();
}
