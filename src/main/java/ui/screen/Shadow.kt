/*
 * Draws a shadow behind an element as a rectangle the element's size, shifted by the offsets and
 * optionally blurred.
 */
package ui.screen

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun Modifier.shadow(
    color: Color,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
) = this.drawBehind {
    drawContext.canvas.apply {
        val paint = Paint()
        // With a zero radius no mask filter is set, so the rectangle is drawn with sharp edges.
        if (blurRadius != 0.dp) {
            paint.asFrameworkPaint().apply {
                maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
            }
        }
        paint.asFrameworkPaint().color = color.toArgb()

        // Same size as the element, shifted by the offsets; for example, offsetX of 4.dp at
        // density 2 moves it 8 px right.
        drawRect(
            offsetX.toPx(),
            offsetY.toPx(),
            offsetX.toPx() + size.width,
            offsetY.toPx() + size.height,
            paint,
        )
    }
}
