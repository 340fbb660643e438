/*
 * Builds SessionArgs from two providers: get pulls a Binding from the first and a String session
 * id from the second, then passes both to createInstance, which only calls the SessionArgs
 * constructor. If either provider yields another type, the cast in get throws ClassCastException.
 */
package app.di.argument;

import app.update.outdated.Binding;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionArgsFactory implements Factory {
    private final Provider dependencyProvider;
    private final Provider argProvider;

    public SessionArgsFactory(Provider dependencyProvider, Provider argProvider) {
        this.dependencyProvider = dependencyProvider;
        this.argProvider = argProvider;
    }

    public static SessionArgsFactory create(Provider dependencyProvider, Provider argProvider) {
        return new SessionArgsFactory(dependencyProvider, argProvider);
    }

    public static SessionArgs createInstance(Binding binding, String sessionId) {
        return new SessionArgs(binding, sessionId);
    }

    @Override
    public SessionArgs get() {
        return createInstance((Binding) this.dependencyProvider.get(), (String) this.argProvider.get());
    }
}
