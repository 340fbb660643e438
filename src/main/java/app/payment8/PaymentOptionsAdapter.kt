/*
 * Shows a payment screen's options as RecyclerView rows. setPaymentItems turns the nullable slots
 * of PaymentItems into an ordered list and redraws every row. onBindViewHolder hands each entry to
 * ViewHolder.bind. That method links the row's tap to the constructor callback and builds one
 * coloured TextView for each subtitle entry. Until setPaymentItems is called, the list is empty
 * and nothing is shown.
 */
package app.payment8

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.setDescriptionWithUnderline
import app.common.navigation.setResolvedText
import app.common.style.DescriptionStyle
import app.common.theme.ColorRes
import app.common.theme.StyleAttrs
import app.payment8.databinding.ItemPaymentOptionBinding

class PaymentOptionsAdapter(
    private val onClickEvent: (PaymentOptionEvent) -> Unit,
) : RecyclerView.Adapter<PaymentOptionsAdapter.ViewHolder>() {

    /**
     * Each call to setPaymentItems replaces the whole list; the list is never changed in place.
     */
    private var items: List<PaymentListItem> = emptyList()

    /**
     * Declared inner so that bind can reach the adapter's onClickEvent callback.
     */
    inner class ViewHolder(private val binding: ItemPaymentOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PaymentListItem) {
            binding.icon.setImageResource(item.iconId)
            // Setting the listener again on a recycled row replaces the old one, so a tap raises
            // the event of the item bound now.
            binding.clickArea.setOnClickListener {
                onClickEvent.invoke(item.onClickEvent)
            }
            binding.title.setResolvedText(item.title)
            // A recycled row still holds the last item's subtitle views, and without this clear
            // the new lines would be added after them.
            binding.subtitleContainer.removeAllViews()

            // Each entry is a pair of a required first text and an optional second text, and each
            // entry gets its own TextView. For example, entries (A, B) and (C, null) give "A\nB\n"
            // and "C".
            item.subtitle.forEachIndexed { index, (first, second) ->
                val context = binding.root.context
                val textView = AppCompatTextView(
                    context,
                    null,
                    StyleAttrs.defaultStyle,
                ).apply {
                    // Keeps the current extra spacing and sets the multiplier to 1.2.
                    setLineSpacing(lineSpacingExtra, 1.2f)
                }
                val spannable = SpannableStringBuilder()

                // First row
                val firstTitleSpanColor = ForegroundColorSpan(
                    ContextCompat.getColor(context, item.subtitleFirstColorId),
                )
                // The start and end are read around the append, so the colour covers only this
                // entry's first text.
                val firstTitleSpanStart = spannable.length
                spannable.append(first.resolve(context))
                val firstTitleSpanEnd = spannable.length
                spannable.setSpan(
                    firstTitleSpanColor,
                    firstTitleSpanStart,
                    firstTitleSpanEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                )

                // Optional second row
                if (second != null) {
                    // The line break is added before the start is read, so it stays outside the
                    // second colour span.
                    spannable.append('\n')
                    val defaultTextColor = ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            item.subtitleSecondColorId ?: ColorRes.defaultText,
                        ),
                    )
                    val defaultTextStart = spannable.length
                    spannable.append(second.resolve(context))
                    val defaultTextEnd = spannable.length
                    spannable.setSpan(
                        defaultTextColor,
                        defaultTextStart,
                        defaultTextEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }

                // New line between titles
                if (item.subtitle.lastIndex != index) {
                    spannable.append('\n')
                }

                // Copies the builder into an immutable SpannedString.
                textView.text = SpannedString(spannable)
                binding.subtitleContainer.addView(textView)
            }

            itemView.setDescriptionWithUnderline(DescriptionStyle.ListItem)
        }

    }

    /**
     * Any number of rows may appear, vanish or move, so the whole list is refreshed without
     * diffing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPaymentItems(paymentItems: PaymentItems) {
        // Display order is fixed here; the options the operator doesn't offer (null) are left out.
        this.items = listOfNotNull(
            paymentItems.selvaTecAccount,
            paymentItems.cardsItem,
            paymentItems.sepaItem,
            paymentItems.paypalItem,
            paymentItems.creditItem,
            paymentItems.passesItem,
        )
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ItemPaymentOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
