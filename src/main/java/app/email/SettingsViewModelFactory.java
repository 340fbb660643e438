/*
 * Returns a new SettingsViewModelFactoryImpl on every call, typed as BaseBindingFragment.
 */
package app.email;

import app.base.viewmodel.BaseBindingFragment;

public abstract class SettingsViewModelFactory {

    public static final BaseBindingFragment newViewModelFactory() {
        return new SettingsViewModelFactoryImpl();
    }

}
