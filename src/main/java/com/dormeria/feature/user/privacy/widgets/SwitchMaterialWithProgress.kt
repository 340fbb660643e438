/*
 * A Material switch whose thumb is replaced by two layers: the original thumb with a circular
 * progress spinner inset on top. The spinner's color follows the checked state through setChecked.
 * setProgressVisible starts the spinner only after a 600 ms delay, and hiding it or detaching the
 * view cancels a pending start and stops the spinner.
 */
package com.dormeria.feature.user.privacy.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.switchmaterial.SwitchMaterial
import dimension.dpFloat
import dimension.dpPx
import resources2.ColorRes

class SwitchMaterialWithProgress(
    context: Context,
    attrs: AttributeSet,
) : SwitchMaterial(context, attrs) {
    private val checkedColor = ContextCompat.getColor(context, ColorRes.switchChecked)
    private val uncheckedColor = ContextCompat.getColor(context, ColorRes.switchUnchecked)

    /**
     * Declared before progressDrawable because createProgressDrawable reads it during property
     * initialization.
     */
    private var currentColor = uncheckedColor
    /**
     * If setChecked runs from the superclass constructor, this is still null, which is why every
     * later use goes through a safe call.
     */
    private var progressDrawable: CircularProgressDrawable? = this.createProgressDrawable()
    private var progressVisible = false

    private val progressRunnable = Runnable { progressDrawable?.start() }

    private fun createProgressDrawable(): CircularProgressDrawable {
        val progressDrawable = CircularProgressDrawable(context).apply {
            setStrokeWidth(2.dpFloat)
        }
        // Layer 0 is the existing thumb and layer 1 the spinner, so the spinner draws on top.
        val layeredDrawable = LayerDrawable(arrayOf(thumbDrawable, progressDrawable))

        val progressInset = 2.5.dpPx
        // Shrinks the spinner by 2.5 dp on every side so it fits inside the thumb.
        layeredDrawable.setLayerInset(1, progressInset, progressInset, progressInset, progressInset)
        thumbDrawable = layeredDrawable
        return progressDrawable.apply {
            setColorSchemeColors(currentColor)
        }
    }

    override fun onDetachedFromWindow() {
        progressDrawable?.stop()
        // Cancels a pending delayed start so the spinner is not started after the view leaves the
        // window.
        removeCallbacks(progressRunnable)
        super.onDetachedFromWindow()
    }

    override fun setChecked(checked: Boolean) {
        currentColor = if (checked) checkedColor else uncheckedColor
        progressDrawable?.setColorSchemeColors(currentColor)
        super.setChecked(checked)
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible = visible
        // Clearing any queued start first means repeated calls schedule one start. For example,
        // two calls 300 ms apart start the spinner 600 ms after the second call.
        removeCallbacks(progressRunnable)
        if (visible) {
            postDelayed(progressRunnable, 600) // Progress only starts after a short delay
        } else {
            progressDrawable?.stop()
        }
    }
}
