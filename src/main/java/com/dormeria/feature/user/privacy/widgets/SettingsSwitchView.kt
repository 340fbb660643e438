/*
 * A settings row that shows a label, a subtitle and a switch that can also show a progress
 * spinner, with the label and subtitle read from XML attributes. Clicking anywhere on the row
 * flips the switch. Callers register a Boolean callback through setOnCheckedChangeListener.
 * setChecked changes the switch with that callback detached, so only changes from touches or row
 * clicks reach it. setProgressVisible passes straight through to the inner switch.
 */
package com.dormeria.feature.user.privacy.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProgressSwitchBinding
import styleable.StateBuilder

/**
 *  Custom switch that allows dynamic setting of progress indicator.
 */
class SettingsSwitchView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {
    /**
     * Inflating with this as the parent attaches the label, subtitle and switch directly to this
     * ConstraintLayout.
     */
    private val binding = ProgressSwitchBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Kept so setChecked can reattach the same listener after a silent update; null until
     * setOnCheckedChangeListener is called.
     */
    private var checkedChangeListener: CheckedChangeListener? = null

    init {
        // The typed array must be recycled after both strings are read. A missing attribute gives
        // null text.
        val attributes = context.obtainStyledAttributes(attrs, StateBuilder.settingsSwitchAttrs)
        val subtitle = attributes.getString(StateBuilder.subtitle)
        val label = attributes.getString(StateBuilder.label)
        attributes.recycle()

        binding.subtitle.text = subtitle
        // The subtitle doubles as the switch's accessibility description, so both stay in sync
        // from one attribute.
        binding.switchView.contentDescription = subtitle
        binding.label.text = label

        val typedValue = TypedValue()
        // Resolves the theme's selectable background so the whole row shows touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)
        setOnClickListener { toggleChecked(it) }
    }

    // Give the switch a freshly generated id before its state is saved
    override fun onSaveInstanceState(): Parcelable? {
        binding.switchView.id = View.generateViewId()
        return super.onSaveInstanceState()
    }

    fun setChecked(checked: Boolean) {
        // Detaching first stops a programmatic change from being reported to the caller.
        // Reattaching afterwards restores normal reporting.
        binding.switchView.setOnCheckedChangeListener(null)
        binding.switchView.isChecked = checked
        binding.switchView.setOnCheckedChangeListener(checkedChangeListener)
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        checkedChangeListener = CheckedChangeListener(listener)
        binding.switchView.setOnCheckedChangeListener(checkedChangeListener)
    }

    fun setProgressVisible(visible: Boolean) {
        binding.switchView.setProgressVisible(visible)
    }

    /**
     * Setting isChecked goes through the switch's attached listener, so a row click reaches the
     * caller's callback just as a direct toggle does.
     */
    private fun toggleChecked(clickedView: View) = with(binding.switchView) { isChecked = !isChecked }

    private class CheckedChangeListener(
        private val original: (Boolean) -> Unit,
    ) : CompoundButton.OnCheckedChangeListener {
        /**
         * Drops the button argument and forwards only the new checked state.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            original.invoke(isChecked)
        }
    }
}
