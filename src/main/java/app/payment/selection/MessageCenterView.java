/*
 * Declares the display operations a message center screen offers its driver: navigation by route
 * string, selection and refresh state, enabled and visible flags, and error, message and title
 * text.
 */
package app.payment.selection;

public interface MessageCenterView {
    void clearSelection();

    void navigateTo(String route);

    void setEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void setSelectAllChecked(boolean checked);

    void setVisible(boolean visible);

    void showError(String message);

    void showMessage(String message);

    void showTitle(String title);
}
