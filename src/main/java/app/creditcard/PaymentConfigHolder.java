package app.creditcard;

import app.errors.ErrorMessages;

import text.ref.ErrorMessage;

/**
 * Holder for the shared default ErrorMessage.
 */
public abstract class PaymentConfigHolder {
    /**
     * Returns the default error message.
     *
     * @return the shared ErrorMessage
     */
    public static ErrorMessage getConfig() {
        return config;
    }

    /**
     * Built once at class load, so every caller of getConfig shares this same instance.
     */
    private static final ErrorMessage config = ErrorMessage.CREATOR.create(ErrorMessages.DEFAULT);
}
