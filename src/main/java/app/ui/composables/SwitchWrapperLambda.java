/*
 * Captures twenty-one arguments, including two ErrorMessage values, two Function1 callbacks, a
 * TextStyle, TextFieldColors, a VisualTransformation, a SupportingText and three trailing ints.
 * When invoked with a composer and an integer, it forwards them all, followed by those two, to
 * LabeledOutlinedTextField.labeledTextField and returns its result. The object does no work of its
 * own: its fields are final, so each invocation repeats the same argument list.
 */
package app.ui.composables;

import androidx.compose.material.TextFieldColors;

import androidx.compose.ui.text.input.VisualTransformation;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchWrapperLambda implements Function2 {
    public final String label;
    public final text.ref.ErrorMessage checkedState;
    public final Function1 onCheckedChange;
    public final Modifier interactionSource;
    public final androidx.compose.ui.text.TextStyle shape;
    public final text.ref.ErrorMessage colorsProvider;
    public final int width;
    public final int height;
    public final boolean isEnabled;
    public final boolean isChecked;
    public final boolean isReadOnly;
    public final TextFieldColors contentPadding;
    public final VisualTransformation textStyle;
    public final SupportingText parentScope;
    public final boolean isError;
    public final float elevation;
    public final Function2 content;
    public final Function1 onValueChangeListener;
    /**
     * flagsA, flagsB and flagsC go out in this order as the last three arguments before the
     * composer; as plain ints, nothing catches a reordering.
     */
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public SwitchWrapperLambda(String label, text.ref.ErrorMessage checkedState, Function1 onCheckedChange, Modifier interactionSource, androidx.compose.ui.text.TextStyle shape, text.ref.ErrorMessage colorsProvider, int width, int height, boolean isEnabled, boolean isChecked, boolean isReadOnly, TextFieldColors contentPadding, VisualTransformation textStyle, SupportingText parentScope, boolean isError, float elevation, Function2 content, Function1 onValueChangeListener, int flagsA, int flagsB, int flagsC) {
        this.label = label;
        this.checkedState = checkedState;
        this.onCheckedChange = onCheckedChange;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.colorsProvider = colorsProvider;
        this.width = width;
        this.height = height;
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.isReadOnly = isReadOnly;
        this.contentPadding = contentPadding;
        this.textStyle = textStyle;
        this.parentScope = parentScope;
        this.isError = isError;
        this.elevation = elevation;
        this.content = content;
        this.onValueChangeListener = onValueChangeListener;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The adjacent booleans isEnabled, isChecked and isReadOnly, and the int pair width and
        // height, rely on position alone, so any change to labeledTextField's parameter order must
        // be matched here. A first argument that is not a Composer, or a second that is not an
        // Integer, throws ClassCastException.
        return LabeledOutlinedTextField.labeledTextField(this.label, this.checkedState, this.onCheckedChange, this.interactionSource, this.shape, this.colorsProvider, this.width, this.height, this.isEnabled, this.isChecked, this.isReadOnly, this.contentPadding, this.textStyle, this.parentScope, this.isError, this.elevation, this.content, this.onValueChangeListener, this.flagsA, this.flagsB, this.flagsC, (Composer) composer, (Integer) flags);
    }
}
