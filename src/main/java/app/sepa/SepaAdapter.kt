/*
 * Shows a list of SEPA entries in a RecyclerView. Each row shows an item's resolved text and
 * action icon. Tapping the row or the image runs the item's callback. The list comes only from
 * setItems, which swaps the list and redraws every row.
 */
package app.sepa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.setDescriptionWithUnderline
import viewutils.setResolvedText
import app.databinding.ItemSepaBinding
import errors.ErrorCode

internal class SepaAdapter : RecyclerView.Adapter<SepaViewHolder>() {

    private var items: List<SepaItem> = emptyList()

    /**
     * Stores the given list as it is and redraws all rows, because no per-row diff is worked out.
     */
    fun setItems(newItems: List<SepaItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    private fun onActionClicked(item: SepaItem, view: View) {
        item.onActionClicked.invoke()
    }

    private fun onItemClicked(item: SepaItem, view: View) {
        item.onActionClicked.invoke()
    }

    /**
     * Views are recycled, so both click listeners are set again on every bind. Otherwise a reused
     * row would still run the callback of the item it showed before.
     */
    private fun bindItem(holder: SepaViewHolder, i: Int) {
        val item = items[i]
        holder.binding.textView.setResolvedText(item.text)
        holder.binding.actionImage.setImageResource(item.actionIcon)
        holder.binding.actionImage.setOnClickListener {
            onActionClicked(item, it)
        }
        holder.itemView.setOnClickListener {
            onItemClicked(item, it)
        }
        holder.itemView.setDescriptionWithUnderline(ErrorCode.SepaListItem)
    }

    override fun onBindViewHolder(holder: SepaViewHolder, position: Int) = bindItem(holder, position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SepaViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SepaViewHolder(ItemSepaBinding.inflate(inflater, parent, false))
    }
}
