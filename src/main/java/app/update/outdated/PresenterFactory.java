/*
 * Builds the view model by delegating to ViewModelCreator.
 */
package app.update.outdated;

import app.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PresenterFactory implements Factory {
    public static AppVersionOutdatedViewModel createPresenter(ViewModelCreator module, PotentialAppUpdateProvider binding, ApiService apiService) {
        // checkNotNullFromProvides throws if createViewModel returns null, so callers never
        // receive null.
        return (AppVersionOutdatedViewModel) Preconditions.checkNotNullFromProvides(module.createViewModel(binding, apiService));
    }
}
