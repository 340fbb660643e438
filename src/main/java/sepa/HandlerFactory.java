package sepa;

import app.base.viewmodel.BaseBindingFragment;

/**
 * Creates the SEPA payment handler fragment.
 */
public abstract class HandlerFactory {

    /**
     * Returns a new AddSepaFragment on every call; nothing is cached.
     */
    public static final BaseBindingFragment create() {
        return new AddSepaFragment();
    }
}
