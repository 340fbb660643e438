package ticket.ui

import android.content.res.Resources
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * A [Shape] with two semicircular notches cut into its right edge.
 *
 * ## Geometry
 *
 * Corner arcs are drawn inside squares with side `cornerRadius`, notch arcs
 * inside squares with side `notchRadius` centered on the right edge (all in
 * pixels, converted with the system display density). The notches are
 * separated by `notchSpacing`. The two notches together, plus the spacing
 * between them, are centered vertically on the shape.
 *
 * Traversal order (clockwise, starting on the top edge):
 * 1. Top-right corner arc
 * 2. Top notch arc (half circle cut into the right edge)
 * 3. Bottom notch arc (half circle cut into the right edge)
 * 4. Bottom-right corner arc
 * 5. Bottom-left corner arc
 * 6. Top-left corner arc
 *
 * @param notched When `true`, two notches are drawn on the right edge.
 *   When `false`, the notch sizes are zero and the path is a plain rounded rectangle.
 */
internal class CutoutTabShape(
    private val notched: Boolean = true,
) : Shape {

    /**
     * The Density argument is not used; sizes come from the system display density. When notched
     * is false both notch sizes are 0, so the notch arcs collapse to points on the right edge.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline =
        Outline.Generic(
            TabPathBuilder.buildPath(
                size = size,
                notchRadius = (if (notched) 20 else 0).dp.toPx(),
                notchSpacing = (if (notched) 28 else 0).dp.toPx(),
            )
        )

    /** Builds the tab path; all lengths are in pixels. */
    companion object TabPathBuilder {
        // Example: at a system density of 2.0, 20.dp becomes 40f pixels.
        private fun Dp.toPx(): Float = value * Resources.getSystem().displayMetrics.density

        // Defaults are evaluated on every call, so they follow the current system density.
        // createOutline overrides only the notch sizes, so cornerRadius is always 32.dp from
        // there.
        fun buildPath(
            size: Size,
            cornerRadius: Float = 32.dp.toPx(),
            notchRadius: Float = 20.dp.toPx(),
            notchSpacing: Float = 28.dp.toPx(),
        ): Path {

            // Every arcTo uses forceMoveTo = false, so a straight line joins the previous point to
            // each arc's start; those lines are the straight edges. A sweep of -180 from 270
            // passes through 180, so each notch bulges left into the shape.
            val path = Path().apply { reset() }

            // -- Vertical geometry -------------------------------------------------

            // Top of the upper notch, chosen so that both notches and the gap
            // between them are centered vertically.
            val topNotchY =
                (size.height - 2f * cornerRadius - 2f * notchRadius - notchSpacing) / 2f + cornerRadius
            // Example: height 200, corner 32, notch 20, spacing 28 gives topNotchY = (200 - 64 -
            // 40 - 28) / 2 + 32 = 66 and bottomNotchY = 66 + 20 + 28 = 114.
            val bottomNotchY = topNotchY + notchRadius + notchSpacing

            // -- Vertices ----------------------------------------------------------

            // Clockwise:
            // Start on the top edge, just right of the top-left corner.
            path.moveTo(cornerRadius, 0f)

            // 1) Top-right corner arc
            path.arcTo(
                rect = Rect(
                    offset = Offset(size.width - cornerRadius, 0f),
                    size = Size(cornerRadius, cornerRadius),
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            // 2) Top notch arc (half circle cut into the right edge).
            path.arcTo(
                rect = Rect(
                    offset = Offset(size.width - notchRadius / 2f, topNotchY),
                    size = Size(notchRadius, notchRadius),
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false,
            )

            // 3) Bottom notch arc (half circle cut into the right edge).
            path.arcTo(
                rect = Rect(
                    offset = Offset(size.width - notchRadius / 2f, bottomNotchY),
                    size = Size(notchRadius, notchRadius),
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false,
            )

            // 4) Bottom-right corner arc.
            path.arcTo(
                rect = Rect(
                    offset = Offset(size.width - cornerRadius, size.height - cornerRadius),
                    size = Size(cornerRadius, cornerRadius),
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            // 5) Bottom-left corner arc.
            path.arcTo(
                rect = Rect(
                    offset = Offset(0f, size.height - cornerRadius),
                    size = Size(cornerRadius, cornerRadius),
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            // 6) Top-left corner arc.
            path.arcTo(
                rect = Rect(
                    offset = Offset(0f, 0f),
                    size = Size(cornerRadius, cornerRadius),
                ),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            // 7) Close.
            path.close()
            // A new Path is built on every call; nothing is cached.
            return path
        }
    }
}
