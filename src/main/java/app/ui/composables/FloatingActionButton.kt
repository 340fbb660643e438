/*
 * Wraps the material FloatingActionButton so that one enabled flag switches its interaction
 * source, background colour and elevation together, and drops clicks while disabled. The enabled
 * state uses a remembered interaction source, the theme's fab background and the caller's
 * elevation. The disabled state uses disabledBackground instead. The default shape rounds each
 * corner by 50 percent, which turns the button into a circle or pill.
 */
package app.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource as InteractionRecorder
import textstyle.getThemeColors

/**
 * contentPadding holds the elevation used only while enabled, despite its name.
 */
@Composable
fun FloatingActionButton(onClick: () -> Unit,
                         enabled: Boolean,
                         modifier: Modifier = Modifier,
                         shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
                         contentPadding: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
                         content: @Composable () -> Unit)
{
    // remember keeps one source across recompositions, so the enabled button's pressed and hovered
    // state carries over.
    val interactionSource = remember { MutableInteractionSource() }
    // A disabled button uses its own interaction source and a constant 1.dp elevation
    val disabledInteractionSource = InteractionRecorder()
    // The four values are the default, pressed, hovered and focused elevations. Setting them all
    // equal means a disabled button never rises when touched.
    val notEnabledContentPadding = FloatingActionButtonDefaults.elevation(1.dp,
                                                                          1.dp,
                                                                          1.dp,
                                                                          1.dp)

    // The package name is written out because this function shadows the material one, and an
    // unqualified call would recurse into itself.
    androidx.compose.material.FloatingActionButton(
            modifier = modifier,
            interactionSource = when (enabled) {
                true  -> interactionSource
                false -> disabledInteractionSource
            },
            onClick = { if (enabled) onClick() },
            shape = shape,
            backgroundColor = when (enabled) {
                true  -> getThemeColors().fabBackground
                false -> getThemeColors().disabledBackground
            },
            elevation = when (enabled) {
                true  -> contentPadding
                false -> notEnabledContentPadding
            },
            content = { content() }
        )
}
