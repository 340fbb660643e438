package app.ui.composables;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures restartAnimatedDialog's arguments so it can be rerun with a new composer and flags.
 */
public final class ButtonLambda implements Function2 {
    public final Function0 valueProvider;
    public final Function0 onValueChange;
    public final gd.a_2 startState;
    public final gd.a_2 endState;
    public final gd.a_2 hoverState;
    public final gd.a_2 pressedState;
    public final int cornerRadius;
    public final Modifier borderShape;
    public final int width;
    public final int height;

    public ButtonLambda(Function0 valueProvider, Function0 onValueChange, gd.a_2 startState, gd.a_2 endState, gd.a_2 hoverState, gd.a_2 pressedState, int cornerRadius, Modifier borderShape, int width, int height) {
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
        // Forwards every captured value in constructor order; flags must be an Integer.
        return AnimatedDialogKt.restartAnimatedDialog(valueProvider, onValueChange, startState, endState, hoverState, pressedState, cornerRadius, borderShape, width, height, (Composer) composer, (Integer) flags);
    }
}
