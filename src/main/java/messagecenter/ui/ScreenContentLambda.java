/*
 * Captures a SnackbarMessage, a long, two Function1 callbacks and an int so that a list item's
 * composable body can be run later as a two-argument function. invoke casts the composer, unboxes
 * the changed flags, and forwards them after the captured values to
 * MessageCenterListItemKt.listItemForegroundBridge.
 */
package messagecenter.ui;

import app.onboarding.SnackbarMessage;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final Function1 view_alpha;
    public final Function1 view_focusOrder;
    public final int view_focusRequester;
    public final long view_size_v1;
    /**
     * Unlike the other fields, view is not final, so it can be replaced after construction, and
     * invoke uses whatever value it holds at that moment.
     */
    public SnackbarMessage view;

    /**
     * The view argument is kept in the view field. The changed argument
     * is kept as view_focusRequester and is passed through unchanged.
     */
    public ScreenContentLambda(SnackbarMessage view, long v, Function1 alpha, Function1 focusOrder, int changed) {
        this.view = view;
        this.view_size_v1 = v;
        this.view_alpha = alpha;
        this.view_focusOrder = focusOrder;
        this.view_focusRequester = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // A composer that is not a Composer, or a changed that is not an Integer, throws
        // ClassCastException; a null changed throws NullPointerException on unboxing.
        return MessageCenterListItemKt.listItemForegroundBridge(this.view, this.view_size_v1, this.view_alpha, this.view_focusOrder, this.view_focusRequester, (Composer) composer, ((Integer) changed).intValue());
    }
}
