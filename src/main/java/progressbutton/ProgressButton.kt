/*
 * Draws a fixed-height button whose coloured bar shrinks from a starting width to nothing over a
 * set time, with the caller's content drawn on top. The starting width comes from
 * calculateFraction, which compares the time left with the full timeout. A one-shot effect sets
 * the target to zero, and the animation's finish callback then reports completion through
 * onFinished. While disabled, the content uses the disabled colour.
 */
package progressbutton

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * With the defaults, progressTime equals timeout, so the bar starts full; a progressTime of 4
 * seconds against a 10 second timeout starts it at 0.4 of the width.
 */
@Composable
fun ProgressButton(
    modifier: Modifier,
    containerColor: Color = Color.Transparent,
    primaryColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = contentColorFor(primaryColor),
    disabledContentColor: Color = MaterialTheme.colors.onSurface,
    enabled: Boolean = true,
    animationDelay: Duration = Duration.ZERO,
    timeout: Duration = 10.seconds,
    progressTime: Duration = timeout,
    onClick: () -> Unit = {},
    onFinished: () -> Unit = {},
    content: @Composable () -> Unit
) {

    FloatingActionButton(
        onClick = { if (enabled) onClick() },
        modifier = modifier
            .width(IntrinsicSize.Max)
            .sizeIn(minWidth = 116.dp, minHeight = 36.dp, maxHeight = 36.dp)
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        backgroundColor = containerColor,
        contentColor = if (enabled) contentColor else disabledContentColor,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 2.dp
        )
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The bar starts at the share of the timeout still left and shrinks to zero.
            var progress by remember {
                mutableStateOf(calculateFraction(timeout, progressTime))
            }
            // Runs over progressTime after waiting animationDelay, so the bar reaches zero as the
            // remaining time ends; finishedListener fires once the value settles at its target.
            val animateProgress: Float by animateFloatAsState(
                progress,
                animationSpec = tween(
                    durationMillis = progressTime.inWholeMilliseconds.toInt(),
                    delayMillis = animationDelay.inWholeMilliseconds.toInt(),
                    easing = FastOutSlowInEasing
                ),
                finishedListener = { onFinished() }
            )

            // Keyed on Unit, this runs only on first composition, so the drop to zero starts the
            // animation once rather than on every recomposition.
            LaunchedEffect(Unit) {
                progress = 0f
            }

            // Drawn before the content so the bar sits behind it, with its width a fraction of the
            // button taken from the animated value.
            Box(
                Modifier
                    .fillMaxWidth(animateProgress)
                    .fillMaxHeight()
                    .background(primaryColor),
            )
            content.invoke()
        }
    }
}


/**
 * Multiplying and then dividing by the same scale leaves the plain ratio as a Float: 4000 ms over
 * 10000 ms gives 4000*100/10000/100 = 0.4.
 */
private fun calculateFraction(duration: Duration, progressTime: Duration): Float {
    val scale = 100f
    return progressTime.inWholeMilliseconds * scale / duration.inWholeMilliseconds / scale
}
