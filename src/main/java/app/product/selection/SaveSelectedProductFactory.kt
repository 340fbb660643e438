package app.product.selection

import app.prefs.PersistedValue

/**
 * Binds the id saver to the given persisted value.
 */
internal class SaveSelectedProductFactory {
    fun createSaveSelectedProductAction(persistedValue: PersistedValue): SaveSelectedProductAction = SelectedProductIdSaver(
        storage = persistedValue,
    )
}
