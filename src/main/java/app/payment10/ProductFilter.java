/*
 * Single-constant enum pairing PURCHASABLE with the string getApiValue returns.
 */
package app.payment10;

public enum ProductFilter {
    PURCHASABLE("purchasable");
    
    private final String apiValue;

    private ProductFilter(String str) {
        this.apiValue = str;
    }

    public final String getApiValue() {
        return this.apiValue;
    }
}
