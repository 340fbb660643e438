/*
 * Shows failed-payment rows in a RecyclerView. setItems replaces the whole list and rebinds every
 * row. Each row shows a headline and up to four subtitles in order, hides its more button, and
 * sends its click event to the callback given to the constructor.
 */
package failedpayment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.navigation.setResolvedText
import app.common.navigation.setVisible
import databinding.FailedPaymentItemBinding

class FailedPaymentAdapter(
  private val onClickEvent: (FailedPaymentClick) -> Unit
) : RecyclerView.Adapter<FailedPaymentAdapter.FailedPaymentViewHolder>() {

  private var items: List<FailedPaymentListItem> = listOf()

  class FailedPaymentViewHolder(val binding: FailedPaymentItemBinding) :
    RecyclerView.ViewHolder(binding.root)

  fun setItems(newItems: List<FailedPaymentListItem>) {
    // The adapter keeps its own copy, so later changes to the caller's list cannot change what the
    // adapter has counted.
    items = newItems.toList()
    this.notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FailedPaymentViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return FailedPaymentViewHolder(FailedPaymentItemBinding.inflate(inflater, parent, false))
  }

  override fun onBindViewHolder(holder: FailedPaymentViewHolder, position: Int) {
    val item = items[position]

    // The listener is set again on every bind because holders are reused, and the lambda captures
    // this row's item.
    holder.itemView.setOnClickListener {
      onClickEvent(item.itemClickEvent)
    }

    holder.binding.headline.setResolvedText(item.headline)

    // Each bind makes a fresh queue that the four views empty in order. With two subtitles,
    // subtitle1 and subtitle2 show them, 3 and 4 are hidden, and any subtitles past four are not
    // shown.
    val subtitles = ArrayDeque<CharSequence>(item.subtitles)
    holder.binding.subtitle1.setNextSubtitle(subtitles)
    holder.binding.subtitle2.setNextSubtitle(subtitles)
    holder.binding.subtitle3.setNextSubtitle(subtitles)
    holder.binding.subtitle4.setNextSubtitle(subtitles)

    holder.binding.moreButton.setVisible(false)
  }

  // Shows the next queued subtitle, or hides the view when none is left.
  private fun TextView.setNextSubtitle(subtitles: ArrayDeque<CharSequence>) {
    val subtitle = subtitles.removeFirstOrNull()
    this.setVisible(subtitle != null)
    this.text = subtitle
  }
}
