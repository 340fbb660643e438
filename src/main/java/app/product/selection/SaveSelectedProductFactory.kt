/*
 * Creates the action that saves the selected product's id into the given persisted value.
 */
package app.product.selection

import app.prefs.PersistedValue

internal class SaveSelectedProductFactory {
    fun createSaveSelectedProductAction(persistedValue: PersistedValue<String?>): SaveSelectedProductAction = SelectedProductIdSaver(
        storage = persistedValue,
    )
}
