package ui.painter

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.unit.LayoutDirection

/**
 * Base class for content that can be drawn into a [DrawScope] with an optional
 * [colorFilter] or [alpha] applied to draw commands within.
 *
 * @see DrawScope
 */
public abstract class Painter {
    /**
     * Specifies the intrinsic size of the painter.
     */
    public abstract val intrinsicSize: Size

    /**
     * Lambda that draws this [Painter]'s content into the receiving [DrawScope].
     */
    private val onDrawLambda: DrawScope.() -> Unit = { onDraw() }

    /**
     * The [Paint] instance used to store alpha and color filter values that are applied
     * when drawing the contents of this [Painter]
     */
    private var paint: Paint? = null

    /**
     * Flag used to determine if the paint is required to apply paint properties
     * such as alpha and color filters. If the alpha is 1.0f and the color filter is null
     * then we skip creating the paint instance and avoid drawing within a layer.
     */
    private var useLayer = false

    /**
     * Alpha value used for drawing the underlying [Painter].
     */
    private var alpha: Float = 1.0f

    /**
     * [ColorFilter] used to draw the underlying [Painter] when non-null
     */
    private var colorFilter: ColorFilter? = null


    /**
     * Apply the given alpha value to the [Painter] when drawn on the canvas.
     * Return true if the [Painter] has applied this given alpha value so it can be drawn.
     */
    protected abstract fun onApplyAlpha(alpha: Float): Boolean

    /**
     * Apply the given ColorFilter to the [Painter] when drawing on the canvas.
     * Return true if the [Painter] has applied this given ColorFilter so it can be drawn.
     */
    protected abstract fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Apply the given LayoutDirection to the [Painter] when drawing on the canvas.
     * Return true if the [Painter] has applied this given LayoutDirection so it can be drawn.
     */
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean {
        // Returning false by default means the painter does not respond to layout direction.
        return false
    }

    /**
     * Applies the given alpha, lazily creating the [Paint] when the [Painter] does not
     * handle the alpha value itself.
     */
    private fun applyAlpha(alpha: Float) {
        // Only a change is processed, so repeated draws with the same alpha skip onApplyAlpha.
        if (this.alpha != alpha) {
            // If the subclass does not apply alpha itself, it is applied through the Paint while
            // drawing into a layer.
            if (!onApplyAlpha(alpha)) {
                // Fully opaque needs no layer. An existing paint is reset rather than dropped, so
                // it can be reused.
                if (alpha == 1.0f) {
                    paint?.alpha = alpha
                    useLayer = false
                } else {
                    getOrCreatePaint().alpha = alpha
                    useLayer = true
                }
            }

            // Update the cached alpha value for this painter
            this.alpha = alpha
        }
    }

    /**
     * Applies the given color filter, lazily creating the [Paint] when the [Painter] does
     * not handle the color filter itself.
     */
    private fun applyColorFilter(colorFilter: ColorFilter?) {
        // Only a change is processed. A null filter needs no layer, and a non-null one is applied
        // through the Paint if the subclass declines it.
        if (this.colorFilter != colorFilter) {
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.colorFilter = null
                    useLayer = false
                } else {
                    getOrCreatePaint().colorFilter = colorFilter
                    useLayer = true
                }
            }

            // Update the cached color filter for this painter
            this.colorFilter = colorFilter
        }
    }

    /**
     * LayoutDirection of the painter at the timing of the draw call.
     */
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private fun applyLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            // The result is ignored, and the cached direction is updated either way.
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * The Paint is created on first need and then reused for all later draws.
     */
    private fun getOrCreatePaint(): Paint = paint ?: Paint().also { paint = it }

    /**
     * Draw towards the provided [DrawScope] receiver with the given [Size] only drawing the
     * region described by the size. The [alpha] is used to draw the content with
     * transparency and a non-null [colorFilter] applies a color effect to the content
     * before rendering.
     */
    public fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        applyAlpha(alpha)
        applyColorFilter(colorFilter)
        applyLayoutDirection(drawScope.layoutDirection)
        // Insetting right and bottom shrinks the drawing area to size, anchored at the top-left. A
        // 200 x 100 scope with size 150 x 80 is inset 50 on the right and 20 at the bottom.
        val translateX = drawScope.size.width - size.width
        val translateY = drawScope.size.height - size.height
        drawScope.drawContext.transform.inset(
            left = 0.0f,
            top = 0.0f,
            right = translateX,
            bottom = translateY
        )
        // The finally block undoes the inset even if onDraw throws, so the scope is not left
        // shrunk for later drawing.
        try {
            // A zero or negative alpha, or an empty size, draws nothing, but the inset is still
            // restored.
            if (alpha > 0.0f) {
                if (size.width > 0.0f &&
                    size.height > 0.0f
                ) {
                    if (useLayer) {
                        // The layer covers only the painter's area, in the inset coordinates.
                        val layerBounds = Rect(Offset.Zero, Size(size.width, size.height))
                        drawScope.drawContext.canvas.withSaveLayer(layerBounds, getOrCreatePaint()) {
                            drawScope.onDraw()
                        }
                    } else {
                        drawScope.onDraw()
                    }
                }
            }
        } finally {
            drawScope.drawContext.transform.inset(
                left = -0.0f,
                top = -0.0f,
                right = -translateX,
                bottom = -translateY
            )
        }
    }

    /**
     * Draws the content of this [Painter] into the receiving [DrawScope].
     */
    protected abstract fun DrawScope.onDraw()
}
