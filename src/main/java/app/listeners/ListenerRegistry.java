package app.listeners;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    /**
     * Registers a listener type with the executor its callbacks run on, tied to the given
     * component.
     */
    void addListener(Class cls, Executor executor, AppComponent appComponent);

    void removeListener(Class cls, AppComponent appComponent);
}
