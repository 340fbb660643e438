/*
 * Captures fifteen arguments and, when invoked with a composer and an integer, forwards them
 * followed by those two to AlertDialogKt.AlertDialogWithTextButtons, returning its result. It
 * stores no separate flags value: its last three ints are widthPx, heightPx and maxLines, and the
 * caller's integer follows them directly.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.Shape;

public final class TextFieldLambda implements Function2 {
    public final Function0 titleProvider;
    public final String label;
    public final Function0 supportingText;
    public final String placeholder;
    public final Function0 leadingIcon;
    public final Modifier interactionSource;
    public final String prefix;
    public final String suffix;
    public final Shape colors;
    /**
     * minWidth and maxWidth are longs passed side by side, so their relative order is not checked
     * by type.
     */
    public final long minWidth;
    public final long maxWidth;
    public final androidx.compose.ui.window.DialogProperties windowInsets;
    public final int widthPx;
    public final int heightPx;
    public final int maxLines;

    public TextFieldLambda(Function0 titleProvider, String label, Function0 supportingText, String placeholder, Function0 leadingIcon, Modifier interactionSource, String prefix, String suffix, Shape colors, long minWidth, long maxWidth, androidx.compose.ui.window.DialogProperties windowInsets, int widthPx, int heightPx, int maxLines) {
        this.titleProvider = titleProvider;
        this.label = label;
        this.supportingText = supportingText;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.interactionSource = interactionSource;
        this.prefix = prefix;
        this.suffix = suffix;
        this.colors = colors;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.windowInsets = windowInsets;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Four Strings are interleaved with three Function0 callbacks, so the order must follow
        // AlertDialogWithTextButtons exactly. Only the Composer and Integer casts are checked at
        // run time, throwing ClassCastException on a mismatch.
        return AlertDialogKt.AlertDialogWithTextButtons(titleProvider, label, supportingText, placeholder, leadingIcon, interactionSource, prefix, suffix, colors, minWidth, maxWidth, windowInsets, widthPx, heightPx, maxLines, (Composer) composer, (Integer) flags);
    }
}
