package app.creditcard;

import app.base.viewmodel.BaseBindingFragment;

/**
 * Factory for RequestUserAuthenticationAction instances.
 */
public abstract class PaymentSessionFactory {
    /**
     * Creates a request user authentication action.
     *
     * @return a new RequestUserAuthenticationAction
     */
    public static BaseBindingFragment create() {
        return new RequestUserAuthenticationAction();
    }
}
