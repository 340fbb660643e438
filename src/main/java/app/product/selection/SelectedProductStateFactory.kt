/*
 * Wraps a selected-product action in a loader that turns its first result into a time zone.
 */
package app.product.selection

internal class SelectedProductStateFactory {
    fun createSelectedProductState(
        getSelectedProductAction: SelectedProductAction,
    ): SelectedProductState = SelectedProductStateLoader(
        getSelectedProductAction = getSelectedProductAction,
    )
}
