/*
 * Holds ten arguments given at construction. When invoked with a composer and an integer, it
 * passes all ten unchanged, followed by those two, to AnimatedDialogKt.restartAnimatedDialog and
 * returns its result. The fields are final, so each invocation replays the same arguments.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final Function0 valueProvider;
    public final Function0 onValueChange;
    public final text.ref.ErrorMessage startState;
    public final text.ref.ErrorMessage endState;
    public final text.ref.ErrorMessage hoverState;
    public final text.ref.ErrorMessage pressedState;
    public final int cornerRadius;
    public final Modifier borderShape;
    public final int width;
    public final int height;

    public ButtonLambda(Function0 valueProvider, Function0 onValueChange, text.ref.ErrorMessage startState, text.ref.ErrorMessage endState, text.ref.ErrorMessage hoverState, text.ref.ErrorMessage pressedState, int cornerRadius, Modifier borderShape, int width, int height) {
        this.valueProvider = valueProvider;
        this.onValueChange = onValueChange;
        this.startState = startState;
        this.endState = endState;
        this.hoverState = hoverState;
        this.pressedState = pressedState;
        this.cornerRadius = cornerRadius;
        this.borderShape = borderShape;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // A first argument that is not a Composer, or a second that is not an Integer, throws
        // ClassCastException here. The order must follow restartAnimatedDialog's parameters
        // exactly, because neighbours share types (four ErrorMessage values, three ints) and a
        // swap would go unnoticed.
        return AnimatedDialogKt.restartAnimatedDialog(valueProvider, onValueChange, startState, endState, hoverState, pressedState, cornerRadius, borderShape, width, height, (Composer) composer, (Integer) flags);
    }
}
