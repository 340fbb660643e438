package com.dormeria.lib.ui.utils.widgets

import resources2.ColorRes
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import viewutils.dpToPx

/**
 * Special FrameLayout to apply the alert bubble speech outline to its content.
 */
class SpeechBubbleClipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Inset of the bubble in dp
    private val cornerRadius = 8f

    // Inset for the stroke
    private val strokeInset = cornerRadius.dpToPx(context.resources)
    /**
     * Elevation is read once here as the shadow's vertical offset, so later elevation changes do
     * not move the shadow.
     */
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1F.dpToPx(context.resources)
        setShadowLayer(
            2f.dpToPx(context.resources),
            0f,
            elevation,
            ResourcesCompat.getColor(context.resources, ColorRes.shadow, null)
        )
    }

    init {
        clipToOutline = true
        // ViewGroups skip onDraw by default; without this the bubble outline is never drawn.
        setWillNotDraw(false)
        // Shadow layers on paths are only rendered in software on older hardware-accelerated
        // canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Get boundaries
        val viewHeight = height.toFloat()
        val viewWidth = width.toFloat()
        // The corner radius is half the inset height, giving fully rounded ends: a 48px view with
        // a 16px inset gets a 16px radius.
        val path = Path()
        // Draw bubble
        path.addRoundRect(
            strokeInset,
            strokeInset,
            viewWidth - strokeInset,
            viewHeight - strokeInset - elevation,
            (viewHeight - strokeInset) / 2,
            (viewHeight - strokeInset) / 2,
            Path.Direction.CW
        )
        // Arrow
        val arrow = Path()
        // The arrow tip sits at the bottom centre, above the elevation offset. Its base is two
        // insets wide and lies on the bubble's bottom edge.
        arrow.moveTo(viewWidth / 2, viewHeight - elevation)
        arrow.lineTo(viewWidth / 2 + strokeInset, viewHeight - strokeInset - elevation)
        arrow.lineTo(viewWidth / 2 - strokeInset, viewHeight - strokeInset - elevation)
        arrow.close()
        // Add arrow to the path and draw the whole with the paint
        path.addPath(arrow)
        canvas.drawPath(path, shadowPaint)
        // Add a clip to the children
        canvas.clipPath(path)
    }

}
