package di.component;

import flow.Flow;

public interface SheetScopeProvider {
    /**
     * Flow counterpart of ScopeProvider for components that suspend.
     */
    Flow provide();
}
