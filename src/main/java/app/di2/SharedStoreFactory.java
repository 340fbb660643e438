package app.di2;

import app.actions.GetNotificationsAction;

import wg.e_2;
import wg.i_2;

/**
 * Needs only the mapper; each get asks the mapper for a GetNotificationsAction.
 */
public final class SharedStoreFactory implements e_2<GetNotificationsAction> {
    private final ResponseMapper responseMapper;

    public SharedStoreFactory(ResponseMapper responseMapper) {
        this.responseMapper = responseMapper;
    }

    public static SharedStoreFactory create(ResponseMapper responseMapper) {
        return new SharedStoreFactory(responseMapper);
    }

    public static GetNotificationsAction provideSharedStore(ResponseMapper responseMapper) {
        // The mapper result passes through i_2.e before the cast.
        return (GetNotificationsAction) i_2.e(responseMapper.provideSharedStore());
    }

    @Override
    public GetNotificationsAction get() {
        return provideSharedStore(responseMapper);
    }
}
