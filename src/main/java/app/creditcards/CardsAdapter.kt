/*
 * Shows credit card rows in a RecyclerView and asks the user to confirm before a delete runs.
 * setCards swaps the whole list and rebinds every row, and each bind writes the row's texts,
 * accessibility description and delete button state. Tapping an enabled delete button logs an
 * event and opens a dialog whose confirm button calls the row's onDeleteClicked, while cancel only
 * logs and dismisses.
 */
package app.creditcards

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.DialogueCreditCancelCtaTap
import app.analytics.events.DialogueCreditDeleteCtaTap
import app.analytics.events.MenuCreditCardDeleteCtaTap
import app.base.viewmodel.setContentDescriptionText
import app.base.viewmodel.setDescriptionWithUnderline
import viewutils.setResolvedText
import di.analytics.logEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import text.ref.ErrorMessage
import errors.ErrorCode
import ui.binding2.ConstraintScreenBinding

class CardsAdapter : RecyclerView.Adapter<CreditCardViewHolder> {
    /**
     * The list starts empty until setCards is called, and both getItemCount and binding read from
     * it.
     */
    private var cards: List<CreditCardItem>

    internal constructor() : super() {
        this.cards = emptyList()
    }

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int) {
        val item = cards.get(position)
        var tvTitle = holder.binding.title
        tvTitle.setResolvedText(item.text)
        var tvSubtitle = holder.binding.subtitle
        tvSubtitle.setResolvedText(item.subText)
        var itemView = holder.itemView
        // Screen readers hear title and expiry as one phrase, joined as "text, subText".
        itemView.setContentDescriptionText(ErrorMessage.format("%s, %s", item.text, item.subText))
        itemView = holder.itemView
        itemView.setDescriptionWithUnderline(ErrorCode.underlinedDescription)
        var deleteButton = holder.binding.button
        deleteButton.setEnabled(item.isDeleteEnabled)
        var ivIcon = holder.binding.image
        ivIcon.setImageResource(item.iconRes)
        // Holders are recycled, so disabled rows clear the listener; otherwise a listener left by
        // an earlier enabled row would still open the dialog.
        if (item.isDeleteEnabled) {
            var btn = holder.binding.button
            btn.setOnClickListener { view -> showDeleteConfirmation(item, view) }
        } else {
            var btn = holder.binding.button
            btn.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardViewHolder {
        var context = parent.getContext()
        // The row is inflated without attaching to parent, since RecyclerView adds the view
        // itself.
        return CreditCardViewHolder(
            ConstraintScreenBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    /**
     * The whole list is treated as changed, so every visible row rebinds.
     */
    fun setCards(data: List<CreditCardItem>) {
        cards = data
        notifyDataSetChanged()
    }

    companion object {
        private fun onConfirmDelete(item: CreditCardItem, dialog: DialogInterface, which: Int) {
            logEvent(DialogueCreditDeleteCtaTap)
            // Invokes the row's delete callback after logging the confirm tap.
            item.onDeleteClicked.invoke()
        }

        private fun onCancelDelete(dialog: DialogInterface, which: Int) {
            logEvent(DialogueCreditCancelCtaTap)
            dialog.dismiss()
        }

        private fun showDeleteConfirmation(item: CreditCardItem, view: View) {
            logEvent(MenuCreditCardDeleteCtaTap)
            var builder = MaterialAlertDialogBuilder(view.getContext()).setTitle(CardStrings.deleteTitle)
            var context = view.getContext()
            var resString = CardStrings.deleteMessage
            var context2 = view.getContext()
            // The message resource is formatted with the card title, resolved against the view's
            // context.
            builder.setMessage(context.getString(resString, item.text.resolve(context2)))
            builder.setPositiveButton(ErrorCode.positiveButton) { dialog, which -> onConfirmDelete(item, dialog, which) }
            builder.setNegativeButton(ErrorCode.negativeButton) { dialog, which -> onCancelDelete(dialog, which) }
            builder.show()
        }

    }
}
