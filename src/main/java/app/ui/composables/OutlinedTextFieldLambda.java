/*
 * Captures fifteen arguments, among them a Function2 content callback, a Shape and a
 * DialogProperties. When invoked with a composer and an integer, it forwards them, followed by
 * those two, to AlertDialogKt.AlertDialogWithContent and returns whatever that returns. Nothing is
 * computed here; the object only carries a fixed argument list to a later call.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.Shape;

public final class OutlinedTextFieldLambda implements Function2 {
    public final Function0 leadingIconProvider;
    public final String labelText;
    public final Function0 trailingIconProvider;
    public final String hint;
    public final Function0 onClick;
    public final Modifier shape;
    public final String placeholderText;
    public final Shape colors;
    public final long minWidth;
    public final long maxWidth;
    public final androidx.compose.ui.window.DialogProperties insets;
    public final Function2 content;
    public final int rows;
    public final int columns;
    /**
     * A stored int forwarded as the fifteenth argument, just ahead of the composer; it is a
     * different value from the invoke parameter named flags.
     */
    public final int flags;

    public OutlinedTextFieldLambda(Function0 leadingIconProvider, String labelText, Function0 trailingIconProvider, String hint, Function0 onClick, Modifier shape, String placeholderText, Shape colors, long minWidth, long maxWidth, androidx.compose.ui.window.DialogProperties insets, Function2 content, int rows, int columns, int flags) {
        this.leadingIconProvider = leadingIconProvider;
        this.labelText = labelText;
        this.trailingIconProvider = trailingIconProvider;
        this.hint = hint;
        this.onClick = onClick;
        this.shape = shape;
        this.placeholderText = placeholderText;
        this.colors = colors;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.insets = insets;
        this.content = content;
        this.rows = rows;
        this.columns = columns;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // this.flags is the captured int, while the unqualified flags is the caller's second
        // argument cast to Integer; a wrong type in either cast throws ClassCastException. The
        // longs minWidth and maxWidth must stay in this order, since their types would not catch a
        // swap.
        return AlertDialogKt.AlertDialogWithContent(leadingIconProvider, labelText, trailingIconProvider, hint, onClick, shape, placeholderText, colors, minWidth, maxWidth, insets, content, rows, columns, this.flags, (Composer) composer, (Integer) flags);
    }
}
