package providers;

import app.bootstrap.BootstrapRepository;
import app.bootstrap2.RetryPolicy;
import app.bootstrap2.GetAllProductsAction;
import dagger.internal.Provider;

/** Provides the products action over the bootstrap repository that the given provider gives. */
public final class ProviderHolder {
    private ProviderHolder() {
    }

    public static Provider<GetAllProductsAction> of(javax.inject.Provider<BootstrapRepository> repositoryProvider) {
        return () -> new RetryPolicy(repositoryProvider.get());
    }
}
