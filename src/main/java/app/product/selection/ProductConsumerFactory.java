/*
 * Static Dagger provision of a SaveSelectedProductAction: the factory's result for the persisted
 * value must be non-null and of that type, or this throws.
 */
package app.product.selection;

import app.prefs.PersistedValue;

public abstract class ProductConsumerFactory implements dagger.internal.Factory {
    public static SaveSelectedProductAction create(SaveSelectedProductFactory saveSelectedProductFactory, PersistedValue persistedValue) {
        return (SaveSelectedProductAction) dagger.internal.Preconditions.checkNotNullFromProvides(saveSelectedProductFactory.createSaveSelectedProductAction(persistedValue));
    }
}
