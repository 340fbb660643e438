@file:JvmName("CountdownButtonKt")

package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.time.Duration

/**
 * Runs [content] with the given composer, forced to recompose (changed bit 0): the body of a
 * restart lambda, which replays a composable with the arguments it captured.
 */
@Suppress("UNCHECKED_CAST")
internal fun recompose(composer: Composer, content: @Composable () -> Unit): Any {
    ((content as Any) as (Composer, Int) -> Any?).invoke(composer, 1)
    return Unit
}

/** Bit [index] of a restart lambda's default mask: that argument was left at its default. */
internal fun Int.isDefault(index: Int): Boolean = this and (1 shl index) != 0

/** Replays CountdownButton with the captured arguments; a bit set in [default] restores that argument's default. */
@JvmName("invokeCountdownButton")
fun invokeCountdownButton(
    text: String,
    backgroundColor: Long,
    contentColor: Long,
    modifier: Modifier?,
    onClick: (() -> Unit)?,
    progressColor: Duration,
    countdownColor: Long,
    changed: Int,
    default: Int,
    composer: Composer,
    flags: Int,
): Any = recompose(composer) {
    CountdownButton(
        text,
        backgroundColor,
        contentColor,
        if (default.isDefault(3) || modifier == null) Modifier else modifier,
        if (default.isDefault(4) || onClick == null) ({}) else onClick,
        if (default.isDefault(5)) Duration.ZERO else progressColor,
        if (default.isDefault(6)) contentColor else countdownColor,
    )
}
