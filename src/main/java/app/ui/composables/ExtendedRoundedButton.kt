/*
 * Draws a flat extended action button with a transparent background, a text label in the theme's
 * button typography and an icon tinted with the theme's icon colour. Clicks pass through
 * invokeIfChecked, so onClick runs only while enabled is true.
 */
package app.ui.composables

import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import textstyle.getThemeColors

/**
 * enabled does not disable the underlying button; it only gates the callback and picks the content
 * colour, so a disabled button can still be pressed but does nothing.
 */
@Composable
fun ExtendedRoundedButton(text: String,
                          icon: Painter,
                          modifier: Modifier = Modifier,
                          enabled: Boolean = true,
                          onClick: () -> Unit)
{
    // Zero elevation in every state keeps the transparent button from casting a shadow.
    ExtendedFloatingActionButton(modifier = modifier,
                     onClick = {
                          invokeIfChecked(enabled, onClick)
                      },
                     backgroundColor = Color.Transparent,
                     contentColor = when (enabled) { true  -> getThemeColors().buttonContent
                                                     // Only the content colour tracks enabled; the
                                                     // background comes from Color.Transparent in both states.
                                                     false -> getThemeColors().disabledContent },
                     elevation = FloatingActionButtonDefaults.elevation(0.dp),
                     text = {
                         Text(  text = text,
                                 style = MaterialTheme.typography.button)
                     },
                     icon = {
                         Icon(painter = icon,
                             contentDescription = null,
                             tint = getThemeColors().iconTint)
                     })
}

/**
 * When boolean is false, func is never called.
 */
private fun invokeIfChecked (boolean: Boolean, func: () -> Unit) { if(boolean) func() }
