package app.data

import app.product.selection.SelectedProductAction

/** What the help screens read of the session: the selected product. */
interface DataSource {
    val selectedProductAction: SelectedProductAction
}
