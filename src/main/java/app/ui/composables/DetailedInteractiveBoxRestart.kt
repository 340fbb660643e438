/*
 * Rebuilds the call to DetailedInteractiveBox through recompose, passing the first eight captured
 * arguments through unchanged.
 */
@file:JvmName("DetailedInteractiveBoxKt")

package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** Replays DetailedInteractiveBox with the captured arguments; a bit set in [default] restores that argument's default. */
fun invokeDetailedInteractiveBox(
    topText: String,
    subText: String,
    fabText: String,
    fabIcon: ImageVector,
    showFab: Boolean,
    fabEnabled: Boolean,
    button: @Composable () -> Unit,
    onFabClick: () -> Unit,
    modifier: Modifier?,
    onSubtitleClick: (() -> Unit)?,
    changed: Int,
    default: Int,
    composer: Composer,
    flags: Int,
): Any = recompose(composer) {
    // Bit 8 or a null modifier gives Modifier; bit 9 drops onSubtitleClick, e.g. default = 512
    // keeps the given modifier and passes null.
    DetailedInteractiveBox(
        topText, subText, fabText, fabIcon, showFab, fabEnabled, button, onFabClick,
        if (default.isDefault(8) || modifier == null) Modifier else modifier,
        if (default.isDefault(9)) null else onSubtitleClick,
    )
}
