/*
 * Writes the product's id into the persisted value; a null product stores null.
 */
package app.product.selection

import com.dormeria.lib.api.v1.models.ApiProduct
import app.prefs.PersistedValue

internal class SelectedProductIdSaver(private val storage: PersistedValue<String?>) : SaveSelectedProductAction {
    override fun accept(product: ApiProduct?) {
        storage.value = product?.id
    }
}
