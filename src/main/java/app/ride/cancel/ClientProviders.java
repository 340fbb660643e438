package app.ride.cancel;

import app.booking.CancelArgs;

import wg.e_2;
import wg.i_2;

public abstract class ClientProviders implements e_2 {
    /**
     * Reads the cancel args from the holder and passes them through i_2.e before handing them to
     * the view model.
     */
    public static CancelArgs unwrapClient(CancelArgsHolder service) {
        return i_2.e(service.getCancelArgs());
    }
}
