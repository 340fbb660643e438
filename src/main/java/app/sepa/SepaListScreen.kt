package app.sepa

import androidx.fragment.app.Fragment
import app.ui.bottomoptions.BottomOption
import app.ui.bottomoptions.BottomOptionsBuilder
import app.ui.bottomoptions.createBottomOptions
import dialog.AlertDialogBuilder
import text.ref.ErrorMessage

/** Shows a bottom sheet with the options the block adds. */
internal fun Fragment.showBottomOptions(block: BottomOptionsBuilder.() -> Unit) = createBottomOptions(block).show()

/** The sheet's closing row. */
internal fun BottomOptionsBuilder.action(block: BottomOption.() -> Unit) = option(block)

internal fun BottomOption.label(text: ErrorMessage) {
    title = text
}

internal fun BottomOption.icon(res: Int) {
    icon = res
}

/** A dialog with [message] and one button that closes it. */
internal fun Fragment.showDialog(message: ErrorMessage, okText: ErrorMessage) {
    AlertDialogBuilder(requireContext())
        .setMessage(message.resolve(requireContext()))
        .setPositiveButton(okText.resolve(requireContext())) { dialog, _ -> dialog.dismiss() }
        .show()
}
