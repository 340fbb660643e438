/*
 * Ride filters, each paired with the string getApiValue returns; PAST maps to
 * finished_or_caused_fee rather than its own name.
 */
package app.payment10;

public enum RideFilterType {
    ACTIVE("active"),
    PAST("finished_or_caused_fee"),
    FAILED_PAYMENTS("payment_failed");
    
    private final String apiValue;

    private RideFilterType(String str) {
        this.apiValue = str;
    }

    public final String getApiValue() {
        return this.apiValue;
    }
}
