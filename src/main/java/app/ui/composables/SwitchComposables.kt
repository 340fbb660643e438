package app.ui.composables

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The app's switch (SwitchKt.Switch) for Kotlin callers; the interaction source is its default (bit 16). */
@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    SwitchKt.Switch(checked, onCheckedChange, modifier, enabled, null, currentComposer, 0, 16)
}

/** Material switch colors from the theme's thumb colors, with the given unchecked track alpha. */
@Composable
@JvmName("switchColors")
fun switchColors(checkedThumbColor: Color, uncheckedThumbColor: Color, uncheckedTrackAlpha: Float): SwitchColors =
    SwitchDefaults.colors(
        checkedThumbColor = checkedThumbColor,
        uncheckedThumbColor = uncheckedThumbColor,
        uncheckedTrackAlpha = uncheckedTrackAlpha,
    )
