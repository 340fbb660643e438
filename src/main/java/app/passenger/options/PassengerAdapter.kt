/*
 * Shows passengers in a RecyclerView and sends row taps to the onClick callback as PassengerAction
 * values that carry the row position. setItems replaces the whole list and rebinds every row.
 * onBindViewHolder passes each item and its position to PassengerViewHolder.bind, which fills the
 * views and attaches click listeners. Each tap runs the callback first and then logs an analytics
 * event.
 */
package app.passenger.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.EditPassengerClicked
import app.analytics.events.RemovePassengerClicked
import app.base.view.setShown
import app.base.view.setVisible
import app.base.viewmodel.setDescriptionWithUnderline
import app.base.viewmodel.setDoubleTapAction
import app.common.resources.Resource
import app.passenger.options.databinding.PassengerItemBinding
import di.analytics.logEvent

class PassengerAdapter(
    private val onClick: (PassengerAction) -> Unit,
) : RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {

    /**
     * Only setItems changes this list, and it copies the caller's elements in rather than keeping
     * the caller's list.
     */
    private val items = ArrayList<PassengerItem>()

    class PassengerViewHolder(
        private val binding: PassengerItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: PassengerItem,
            position: Int,
            onClick: (PassengerAction) -> Unit,
        ) {
            with(binding) {
                icon.setImageResource(item.icon)
                title.setText(item.titleText.resolve(itemView.context))
                subtitle.setText(item.subtitleText.resolve(itemView.context))
                subtitle.setVisible(item.subtitleTextVisible)
                // Only whether onEditClick is null matters here. The listener is cleared
                // explicitly so that a recycled row does not keep the edit listener from an
                // earlier binding.
                if (item.onEditClick == null) {
                    itemView.setOnClickListener(null)
                    itemView.disableItemClick()
                } else {
                    itemView.setOnClickListener {
                        onClick(PassengerAction.Edit(position))
                        logEvent(EditPassengerClicked)
                    }
                    itemView.enableItemClick()
                }
                iconRemove.setShown(item.removeIconVisible)
                // The remove listener is attached even while the icon is hidden. Like the edit
                // listener, it reports the position captured at bind time.
                iconRemove.setOnClickListener {
                    onClick(PassengerAction.Remove(position))
                    logEvent(RemovePassengerClicked)
                }
                itemView.setDoubleTapAction(
                    itemView.context.getString(Resource.id.editPassengerAction)
                )
                itemView.setDescriptionWithUnderline(Resource.id.removePassengerDescription)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding = PassengerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.bind(items[position], position, onClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<PassengerItem>) {
        items.clear()
        items.addAll(newItems)
        // Rebinds every visible row, which also refreshes the positions captured by the click
        // listeners.
        notifyDataSetChanged()
    }
}
