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
     * Only the callback is stored. The view argument is not assigned, so the view field stays null
     * unless it is set separately.
     */
    public ViewActionProvider(Function1 callback, SnackbarMessage view) {
        this.view_callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MessageCenterListItemKt.invokeWithItemId(this.view_callback, this.view);
    }
}
