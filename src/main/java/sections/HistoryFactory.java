/*
 * Builds a SnackbarEventSource around one DialogComponent. The provider handed to create or to the
 * constructor is stored without being read. Only get() calls it and passes the result through
 * newInstance, so each get() makes a new source.
 */
package sections;

import di.component.DialogComponent;
import location2.SnackbarEventSource;

/**
 * Provider for SnackbarEventSource, the screen's snackbars read from the snackbar queue.
 */
public final class HistoryFactory implements dagger.internal.Factory {
    private final javax.inject.Provider snackbarEventQueueProvider;

    public HistoryFactory(javax.inject.Provider snackbarEventQueueProvider) {
        this.snackbarEventQueueProvider = snackbarEventQueueProvider;
    }

    public static HistoryFactory create(javax.inject.Provider snackbarEventQueueProvider) {
        return new HistoryFactory(snackbarEventQueueProvider);
    }

    public static SnackbarEventSource newInstance(DialogComponent snackbarEventQueue) {
        return new SnackbarEventSource(snackbarEventQueue);
    }

    @Override
    public SnackbarEventSource get() {
        // The raw provider yields Object, so this cast throws ClassCastException if the provider
        // returns something other than a DialogComponent.
        return newInstance((DialogComponent) this.snackbarEventQueueProvider.get());
    }
}
