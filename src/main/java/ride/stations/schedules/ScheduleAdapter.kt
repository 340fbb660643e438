/*
 * Renders ScheduleItem rows in a RecyclerView. setItems swaps the whole list, onCreateViewHolder
 * inflates one ItemDetailBinding per row, and onBindViewHolder hands the item at each position to
 * ScheduleViewHolder.bind. bind fills the views and builds a spoken description. The private list
 * is written only by setItems and read by getItemCount and onBindViewHolder.
 */
package ride.stations.schedules

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDetailBinding
import app.ride.stations.ScheduleStrings

internal class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {
    private var items: List<ScheduleItem> = emptyList()

    override fun getItemCount(): Int = this.items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ScheduleViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself, while the parent
        // still supplies layout params.
        val binding = ItemDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ScheduleViewHolder(binding)
    }

    override fun onBindViewHolder(
        viewHolder: ScheduleViewHolder,
        position: Int,
    ) {
        viewHolder.bind(items[position])
    }

    fun setItems(newItems: List<ScheduleItem>) {
        this.items = newItems
        // No diff is computed, so every visible row is rebound after any change.
        notifyDataSetChanged()
    }

    internal class ScheduleViewHolder(
        private val binding: ItemDetailBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ScheduleItem) {
            binding.icon.setImageResource(item.icon)
            binding.statusView.text = item.scheduledDeparture
            binding.title.apply {
                // A null current departure clears the text, so a recycled row keeps no stale time.
                text = item.currentDeparture.orEmpty()
                val colorId =
                    item.currentTimeColor ?: android.R.color.transparent
                setTextColor(
                    ContextCompat.getColor(itemView.context, colorId),
                )
            }
            // With no platform the text is emptied; otherwise the platform fills the string
            // resource's argument.
            binding.dateView.text =
                item.platform?.let {
                    itemView.resources.getString(
                        ScheduleStrings.ride_stations_schedules_platform_text,
                        it,
                    )
                }.orEmpty()
            binding.priceView.text = item.name
            binding.subtitle.text = item.direction

            itemView.contentDescription = buildContentDescription(
                context = itemView.context,
                name = item.name,
                direction = item.direction,
                scheduledDeparture = item.scheduledDeparture,
                currentDeparture = item.currentDeparture,
                platform = item.platform,
            )
        }

        /**
         * Joins the summary of name, direction and scheduled time with the optional
         * current-departure and platform labels using single spaces. A missing part leaves its
         * slot empty, so with both null the result is the summary plus two spaces.
         */
        private fun buildContentDescription(
            context: Context,
            name: String,
            direction: String,
            scheduledDeparture: String,
            currentDeparture: String?,
            platform: String?,
        ): String = context.getString(
            ScheduleStrings.scheduleSummary,
            name,
            direction,
            scheduledDeparture,
        ) + " " +
            (currentDeparture?.let { context.getString(ScheduleStrings.currentDepartureLabel, it) } ?: "") +
            " " +
            (platform?.let { context.getString(ScheduleStrings.platformLabel, it) } ?: "")
    }
}
