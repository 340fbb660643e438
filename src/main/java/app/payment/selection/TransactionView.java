/*
 * Display contract with close and retry callbacks, checked and loading flags, and description
 * text.
 */
package app.payment.selection;

public interface TransactionView {
    void onClose();

    void onRetry();

    void setChecked(boolean checked);

    void setLoading(boolean loading);

    void showDescription(String description);
}
