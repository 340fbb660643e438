package messagecenter.ui;

import app.onboarding.SnackbarMessage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred callback that, when invoked, hands the item to the callback through invokeWithItemId.
 */
public final class ViewActionProvider implements Function0 {
    public final Function1 view_callback;
    public SnackbarMessage view;

    /**
     * Stores the callback and the view argument, which is handed to the callback when invoked.
     */
    public ViewActionProvider(Function1 callback, SnackbarMessage view) {
        this.view_callback = callback;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MessageCenterListItemKt.invokeWithItemId(this.view_callback, this.view);
    }
}
