package messagecenter.ui;

import app.onboarding.SnackbarMessage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred callback that passes the item to the callback through invokeWithItem.
 */
public final class ViewStateProvider implements Function0 {
    public final Function1 view_callback;
    public SnackbarMessage view;

    /**
     * The view parameter is stored in the view field, which may still be reassigned elsewhere.
     */
    public ViewStateProvider(Function1 callback, SnackbarMessage view) {
        this.view_callback = callback;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MessageCenterListItemKt.invokeWithItem(this.view_callback, this.view);
    }
}
