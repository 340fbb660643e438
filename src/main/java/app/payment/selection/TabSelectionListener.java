/*
 * Callbacks that each take a Tab: one to select it and one to report a change.
 */
package app.payment.selection;

public interface TabSelectionListener {
    void selectTab(Tab tab);

    void onTabChanged(Tab tab);
}
