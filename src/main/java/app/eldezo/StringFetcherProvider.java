package app.eldezo;

import app.api.ApiService;

import app.di2.AuthViewModelState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StringFetcherProvider implements Factory {
   /**
    * Needs a EldeZoChangeDetector, so the pair fetcher must be buildable first. A null from
    * the module throws NullPointerException.
    */
   public static EldeZoRepository createStringFetcher(EldeZoModule module, AuthViewModelState authState, ApiService apiService, EldeZoChangeDetector changeDetector) {
      return (EldeZoRepository)Preconditions.checkNotNullFromProvides(module.createEldeZoRepository(authState, apiService, changeDetector));
   }
}
