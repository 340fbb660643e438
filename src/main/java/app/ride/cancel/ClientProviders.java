package app.ride.cancel;

import app.booking.CancelArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ClientProviders implements Factory {
    /**
     * Reads the cancel args from the holder and passes them through Preconditions.e before handing them to
     * the view model.
     */
    public static CancelArgs unwrapClient(CancelArgsHolder service) {
        return Preconditions.checkNotNullFromProvides(service.getCancelArgs());
    }
}
