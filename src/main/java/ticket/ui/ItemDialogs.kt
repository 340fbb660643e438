/*
 * Builds a Material alert dialog whose title, optional message and item labels are resolved
 * against the fragment's context, and returns the created AlertDialog.
 */
package ticket.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialog.DialogItem
import text.ref.ErrorMessage

fun Fragment.showItemDialog(
	title: ErrorMessage,
	items: List<DialogItem>,
	message: ErrorMessage? = null
): AlertDialog = MaterialAlertDialogBuilder(requireContext()).apply {
	setTitle(title.text(context))
	message?.text(context)?.also(::setMessage)
	// which is the tapped row's index; it matches items because toLabels keeps the list order.
	setItems(items.toLabels(context)) { dialog, which -> items[which].onClick() }
}.create()

private fun List<DialogItem>.toLabels(context: Context): Array<String> {
	return map(DialogItem::label).map { it.text(context) }.toTypedArray()
}
