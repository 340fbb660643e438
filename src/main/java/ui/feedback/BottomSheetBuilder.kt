/*
 * Collects an optional single action and one or more options through DSL blocks. build() then
 * inflates the sheet layout, wires the action button, inflates one row per option and fits window
 * insets. Every click runs the configured callback and then dismisses the dialog.
 */
package ui.feedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.base.viewmodel.SheetIds
import app.base.viewmodel.SheetLayouts
import app.base.viewmodel.setDescriptionWithUnderline
import com.google.android.material.bottomsheet.BottomSheetDialog
import errors.ErrorCode

class BottomSheetBuilder(private val context: Context) {

    private var action: ActionConfig? = null
    private val options = mutableListOf<OptionConfig>()
    private var cancelable = true

    fun action(block: ActionConfig.() -> Unit) {
        // A second action block throws IllegalStateException instead of replacing the first.
        check(action == null) { "action { } can be declared just once." }
        action = ActionConfig().apply(block).build()
    }

    fun option(block: OptionConfig.() -> Unit) {
        options.add(OptionConfig().apply(block).build())
    }

    fun build(): BottomSheetDialog {
        // Throws IllegalStateException when no option was added; an action alone is not enough.
        check(options.size > 0) { "Use option {} section to add at least one option." }

        val dialog = BottomSheetDialog(context)
        // Inflated without a parent; its layout params come from setContentView below.
        val root = dialog.layoutInflater.inflate(SheetLayouts.sheet, null) as ViewGroup

        root.findViewById<Button>(SheetIds.actionButton)?.apply {
            setOnClickListener { onActionClicked(this@BottomSheetBuilder, dialog, it) }
            action?.let {
                // textRef takes priority over text. Without an action block, the button keeps the
                // layout's text but still dismisses the sheet on click.
                text = if (it.textRef != null) it.textRef?.resolve(dialog.context) else it.text
            }
        }

        options.forEachIndexed { index, option ->
            val optionView =
                dialog.layoutInflater.inflate(SheetLayouts.sheetOption, root, false)

            optionView.requireViewById<TextView>(SheetIds.optionText).apply {
                text = if (option.textRef != null) option.textRef?.resolve(optionView.context) else option.text
                setOnClickListener { onOptionClicked(dialog, option, it) }
                setDescriptionWithUnderline(ErrorCode.sheetOption)
                // An icon of 0 means no start drawable is set.
                if (option.icon != 0)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
            }

            // Inserting by index puts the option rows first, in declaration order, with the
            // layout's existing children after them. For example, three options land at positions
            // 0, 1 and 2.
            root.addView(optionView, index)
        }

        dialog.setCancelable(cancelable)
        dialog.setContentView(root)
        fitWindowInsets(dialog, root)

        return dialog
    }

    companion object {

        /**
         * Takes the builder so the companion can read its private action. The callback runs before
         * the dismiss.
         */
        private fun onActionClicked(builder: BottomSheetBuilder, dialog: BottomSheetDialog, view: View) {
            builder.action?.onClick?.invoke()
            dialog.dismiss()
        }

        private fun onOptionClicked(
            dialog: BottomSheetDialog,
            option: OptionConfig,
            view: View,
        ) {
            option.onClick?.invoke()
            dialog.dismiss()
        }
    }
}
