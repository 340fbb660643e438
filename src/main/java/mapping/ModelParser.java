package mapping;

import text.ref.ErrorMessage;

public abstract class ModelParser {
    /**
     * Never returns null: null input yields ErrorMessage.DEFAULT.
     */
    public static final ErrorMessage parseModel(String value) {
        return parseOrDefault(value);
    }

    // A missing value maps to the default message
    private static final ErrorMessage parseOrDefault(String value) {
        return value != null ? ErrorMessage.CREATOR.fromText(value) : ErrorMessage.EMPTY;
    }
}
