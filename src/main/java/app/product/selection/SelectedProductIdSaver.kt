package app.product.selection

import com.dormeria.lib.api.v1.models.ApiProduct
import app.prefs.PersistedValue

internal class SelectedProductIdSaver(private val storage: PersistedValue) : SaveSelectedProductAction {
    /**
     * A null product stores a null id, clearing the saved selection.
     */
    override fun save(product: ApiProduct?) {
        storage.setValue(product?.id)
    }
}
