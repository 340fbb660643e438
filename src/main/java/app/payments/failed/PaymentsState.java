/*
 * Immutable value holding one flag for whether failed payments are shown. Equality and hashing
 * depend on that flag alone.
 */
package app.payments.failed;

public final class PaymentsState {
    private final boolean showFailedPayments;

    public PaymentsState(boolean showFailedPayments) {
        this.showFailedPayments = showFailedPayments;
    }

    public final boolean getShowFailedPayments() {
        return this.showFailedPayments;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PaymentsState)) {
            return false;
        } else {
            PaymentsState otherState = (PaymentsState) other;
            return this.showFailedPayments == otherState.showFailedPayments;
        }
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two equal states always hash
        // alike.
        return Boolean.hashCode(this.showFailedPayments);
    }

    @Override
    public String toString() {
        // For a true flag this prints State(showFailedPayments=true).
        return "State(showFailedPayments=" + this.showFailedPayments + ")";
    }
}
