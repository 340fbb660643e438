/*
 * A compound progress layout that inflates its binding into itself at construction. Its setters
 * forward to the cancel button and the text view.
 */
package com.dormeria.lib.ui.utils.widgets

import uibinding.ProgressViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import viewutils.setResolvedText
import viewutils.setVisible
import text.ref.ErrorMessage

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProgressViewBinding.inflate(LayoutInflater.from(context), this, true)

    public fun setCancelVisible(visible: Boolean) {
        binding.progressCancelButton.setVisible(visible)
    }

    fun setOnCancelClicked(onClick: () -> Unit) {
        // Each call replaces the previous click listener, so only the latest callback runs.
        binding.progressCancelButton.setOnClickListener { onClick() }
    }

    fun setText(text: ErrorMessage) {
        // The text arrives as an ErrorMessage and is turned into displayed text by
        // setResolvedText.
        binding.progressTextView.setResolvedText(text)
    }
}
