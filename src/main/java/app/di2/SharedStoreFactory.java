package app.di2;

import app.actions.GetNotificationsAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Needs only the mapper; each get asks the mapper for a GetNotificationsAction.
 */
public final class SharedStoreFactory implements Factory<GetNotificationsAction> {
    private final ResponseMapper responseMapper;

    public SharedStoreFactory(ResponseMapper responseMapper) {
        this.responseMapper = responseMapper;
    }

    public static SharedStoreFactory create(ResponseMapper responseMapper) {
        return new SharedStoreFactory(responseMapper);
    }

    public static GetNotificationsAction provideSharedStore(ResponseMapper responseMapper) {
        // The mapper result passes through Preconditions.checkNotNullFromProvides before the cast.
        return (GetNotificationsAction) Preconditions.checkNotNullFromProvides(responseMapper.provideSharedStore());
    }

    @Override
    public GetNotificationsAction get() {
        return provideSharedStore(responseMapper);
    }
}
