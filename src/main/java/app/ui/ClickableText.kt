/*
 * Draws a painter as a childless layout. The paint modifier does the drawing, and
 * ImageMeasurePolicy sets the size from the incoming constraints alone. Accessibility semantics
 * with the image role are attached only when a description is given.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
) {

    // With a null description, no semantics node is added, so the image carries no label or role.
    val semantics = if (contentDescription != null) {
        Modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
            role = Role.Image
        }
    }
    else {
        Modifier
    }

    // The caller's modifier comes first. Clipping keeps scaled content inside the bounds. Because
    // sizeToIntrinsics is false, the painter's intrinsic size never affects measurement.
    Layout(
        modifier.then(semantics).clipToBounds().paint(
            painter,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            sizeToIntrinsics = false
        ),
        ImageMeasurePolicy
    )
}
