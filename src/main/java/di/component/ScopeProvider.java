package di.component;

import rx.Observable;

public interface ScopeProvider {
    /**
     * Returns an rx Observable, unlike SheetScopeProvider, which returns a Flow.
     */
    Observable provide();
}
