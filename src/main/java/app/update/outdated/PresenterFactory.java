package app.update.outdated;

import app.api.ApiService;

import wg.e_2;
import wg.i_2;

/**
 * Static helper for building the view model from its module and inputs.
 */
public abstract class PresenterFactory implements e_2 {
    public static AppVersionOutdatedViewModel createPresenter(ViewModelCreator module, Binding binding, ApiService apiService) {
        // The result of createViewModel goes through i_2.e before the cast.
        return (AppVersionOutdatedViewModel) i_2.e(module.createViewModel(binding, apiService));
    }
}
