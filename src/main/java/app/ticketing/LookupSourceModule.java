/*
 * Provides the LookupSource by asking the voucher module to build a ticketing service from the API
 * service, auth state and remote source; a null result throws NullPointerException.
 */
package app.ticketing;

import app.api.ApiService;

import app.di2.AuthViewModelState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LookupSourceModule implements Factory {
    public static LookupSource provideLookupSource(VoucherModule module, ApiService apiService, AuthViewModelState navigator, RemoteSource remoteSource) {
        return (LookupSource) Preconditions.checkNotNullFromProvides(module.createTicketingService(apiService, navigator, remoteSource));
    }
}
