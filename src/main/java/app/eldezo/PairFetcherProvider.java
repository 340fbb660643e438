/*
 * Builds an EldeZoChangeDetector by delegating to EldeZoModule with the API service and auth
 * change detector; a null from the module throws NullPointerException.
 */
package app.eldezo;

import app.api.ApiService;

import app.auth.FirebaseChangeDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PairFetcherProvider implements Factory {
   public static EldeZoChangeDetector createPairFetcher(EldeZoModule module, ApiService apiService, FirebaseChangeDetector authRepository) {
      return (EldeZoChangeDetector)Preconditions.checkNotNullFromProvides(module.createChangeDetector(apiService, authRepository));
   }
}
