/*
 * Dagger-style factory for an OkHttp Interceptor that needs only the ResponseMapper. get()
 * delegates to the static provideSharedStore, which asks the mapper for the interceptor.
 */
package app.di2;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedStoreFactory implements Factory<Interceptor> {
    private final ResponseMapper responseMapper;

    public SharedStoreFactory(ResponseMapper responseMapper) {
        this.responseMapper = responseMapper;
    }

    public static SharedStoreFactory create(ResponseMapper responseMapper) {
        return new SharedStoreFactory(responseMapper);
    }

    public static Interceptor provideSharedStore(ResponseMapper responseMapper) {
        // The mapper result passes through Preconditions.checkNotNullFromProvides before the cast.
        return (Interceptor) Preconditions.checkNotNullFromProvides(responseMapper.provideSharedStore());
    }

    @Override
    public Interceptor get() {
        // Nothing is cached here: each call asks the mapper again, so any reuse depends on the
        // mapper.
        return provideSharedStore(responseMapper);
    }
}
