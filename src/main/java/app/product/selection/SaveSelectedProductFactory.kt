package app.product.selection

import persistence.PersistedValue

/**
 * Binds the id saver to the given persisted value.
 */
internal class SaveSelectedProductFactory {
    fun createSaveSelectedProductAction(persistedValue: PersistedValue): SaveSelectedProductAction = SelectedProductIdSaver(
        storage = persistedValue,
    )
}
