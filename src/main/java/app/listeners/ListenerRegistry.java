/*
 * Registers a Firebase EventHandler for a class together with an Executor; removal takes only the
 * class and the handler.
 */
package app.listeners;

import java.util.concurrent.Executor;

import com.google.firebase.events.EventHandler;

public interface ListenerRegistry {
    void addListener(Class cls, Executor executor, EventHandler appComponent);

    void removeListener(Class cls, EventHandler appComponent);
}
