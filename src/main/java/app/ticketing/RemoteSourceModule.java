/*
 * Provides the RemoteSource by having the voucher module build a voucher data source from the API
 * service and the auth token source; a null result throws.
 */
package app.ticketing;

import app.api.ApiService;

import app.auth.FirebaseChangeDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RemoteSourceModule implements Factory {
    public static RemoteSource provideRemoteSource(VoucherModule module, ApiService apiService, FirebaseChangeDetector authTokenSource) {
        return (RemoteSource) Preconditions.checkNotNullFromProvides(module.createVoucherDataSource(apiService, authTokenSource));
    }
}
