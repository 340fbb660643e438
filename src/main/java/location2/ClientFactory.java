/*
 * Dagger factory for DialogEventsAdapter. Each get() takes a DialogComponent from the stored
 * provider and passes it to newInstance, so every call builds a new adapter.
 */
package location2;

import di.component.DialogComponent;

public final class ClientFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dialogComponentProvider;

    public ClientFactory(javax.inject.Provider dialogComponentProvider) {
        this.dialogComponentProvider = dialogComponentProvider;
    }

    public static ClientFactory create(javax.inject.Provider dialogComponentProvider) {
        return new ClientFactory(dialogComponentProvider);
    }

    public static DialogEventsAdapter newInstance(DialogComponent dialogComponent) {
        return new DialogEventsAdapter(dialogComponent);
    }

    @Override
    public DialogEventsAdapter get() {
        // The provider result is cast unchecked, so a provider bound to another type throws
        // ClassCastException here.
        return newInstance((DialogComponent) this.dialogComponentProvider.get());
    }
}
