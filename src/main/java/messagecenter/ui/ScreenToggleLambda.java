package messagecenter.ui;

import app.onboarding.SnackbarMessage;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards the captured flag, callbacks and change bits to
 * messageCenterListItemBridge.
 */
public final class ScreenToggleLambda implements Function2 {
    public final Function1 view_enabled;
    public final Function1 view_focusRequester;
    public final boolean view_size_v0;
    public final int view_size;
    public SnackbarMessage view;

    /**
     * The view field is set from the view argument. The changed argument is stored in
     * view_size and forwarded as the bits ahead of the composer.
     */
    public ScreenToggleLambda(SnackbarMessage view, boolean v, Function1 enabled, Function1 focusRequester, int changed) {
        this.view = view;
        this.view_size_v0 = v;
        this.view_enabled = enabled;
        this.view_focusRequester = focusRequester;
        this.view_size = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        return MessageCenterListItemKt.messageCenterListItemBridge(this.view, this.view_size_v0, this.view_enabled, this.view_focusRequester, this.view_size, (Composer) composer, ((Integer) changed).intValue());
    }
}
