package location2;

import di.component.DialogComponent;

/**
 * Provider for PassengerSelectionViewModel, built from a dialog component.
 */
public final class ClientFactory implements wg.e_2 {
    private final Jh.a_2 dialogComponentProvider;

    public ClientFactory(Jh.a_2 dialogComponentProvider) {
        this.dialogComponentProvider = dialogComponentProvider;
    }

    public static ClientFactory create(Jh.a_2 dialogComponentProvider) {
        return new ClientFactory(dialogComponentProvider);
    }

    public static PassengerSelectionViewModel newInstance(DialogComponent dialogComponent) {
        return new PassengerSelectionViewModel(dialogComponent);
    }

    @Override
    public PassengerSelectionViewModel get() {
        // The dialog component is fetched again from the provider on every call, and a new view
        // model is returned each time.
        return newInstance((DialogComponent) this.dialogComponentProvider.get());
    }
}
