/*
 * Captures nine arguments and, when invoked with a composer and an integer, forwards them followed
 * by those two to CountdownButtonKt.invokeCountdownButton, returning its result.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipLambda implements Function2 {
    public final String title;
    public final long color1;
    public final long color2;
    public final Modifier shape;
    public final Function0 onClick;
    public final long backgroundColor;
    public final long borderColor;
    public final int elevation;
    /**
     * A stored int passed as the ninth argument, separate from the invoke parameter of the same
     * name.
     */
    public final int flags;

    public ChipLambda(String title, long color1, long color2, Modifier shape, Function0 onClick, long backgroundColor, long borderColor, int elevation, int flags) {
        this.title = title;
        this.color1 = color1;
        this.color2 = color2;
        this.shape = shape;
        this.onClick = onClick;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.elevation = elevation;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The parameter flags shadows the field here, so this.flags is the stored int and the cast
        // flags is the caller's Integer; the this qualifier is what selects the field.
        return CountdownButtonKt.invokeCountdownButton(title, color1, color2, shape, onClick, backgroundColor, borderColor, elevation, this.flags, (Composer) composer, (Integer) flags);
    }
}
