package app.product.selection;

import app.prefs.PersistedValue;

/**
 * Abstract, so it is used only through its static create method.
 */
public abstract class ProductConsumerFactory implements wg.e_2 {
    public static SaveSelectedProductAction create(SaveSelectedProductFactory saveSelectedProductFactory, PersistedValue persistedValue) {
        return (SaveSelectedProductAction) wg.i_2.e(saveSelectedProductFactory.createSaveSelectedProductAction(persistedValue));
    }
}
