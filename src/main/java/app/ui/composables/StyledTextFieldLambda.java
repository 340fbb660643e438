/*
 * Captures twelve arguments, among them an ImageVector, two booleans and two Function0 callbacks.
 * When invoked with a composer and an integer, it forwards them, followed by those two, to
 * DetailedInteractiveBoxKt.invokeDetailedInteractiveBox and returns its result.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StyledTextFieldLambda implements Function2 {
    public final String label;
    public final String text;
    public final String hint;
    public final androidx.compose.ui.graphics.vector.ImageVector style;
    public final boolean enabled;
    public final boolean readOnly;
    public final Function2 leadingIcon;
    public final Function0 onClick;
    public final Modifier shape;
    public final Function0 onDone;
    public final int rows;
    /**
     * A captured int passed just before the composer; it is not the same value as the invoke
     * parameter flags.
     */
    public final int flags;

    public StyledTextFieldLambda(String label, String text, String hint, androidx.compose.ui.graphics.vector.ImageVector style, boolean enabled, boolean readOnly, Function2 leadingIcon, Function0 onClick, Modifier shape, Function0 onDone, int rows, int flags) {
        this.label = label;
        this.text = text;
        this.hint = hint;
        this.style = style;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
        this.shape = shape;
        this.onDone = onDone;
        this.rows = rows;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The this qualifier on flags picks the stored field over the shadowing parameter. Three
        // Strings and two booleans sit side by side, so the order must track the target's
        // parameters; a swap would compile and silently mix up values.
        return DetailedInteractiveBoxKt.invokeDetailedInteractiveBox(label, text, hint, style, enabled, readOnly, leadingIcon, onClick, shape, onDone, rows, this.flags, (Composer) composer, (Integer) flags);
    }
}
