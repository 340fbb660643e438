/*
 * Shows one row per rating criterion, each with a label and a star bar, and passes the user's
 * changes to the callback given to the constructor. setRatings replaces the whole list and redraws
 * every row. onBindViewHolder fills a recycled row from the item at its position, including its
 * enabled flag and an accessibility delegate that reads the bar's live value.
 */
package app.rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.setContentDescriptionText
import app.common.navigation.setResolvedText
import app.rating.databinding.RatingItemBinding

class RatingAdapter(
    private val onRatingChanged: (criteria: RatingType, rating: Float) -> Unit,
) : RecyclerView.Adapter<RatingAdapter.ViewHolder>() {

    class ViewHolder(val binding: RatingItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var ratings: List<RatingBarData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RatingItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = ratings.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rating = ratings[position]
        holder.binding.apply {
            ratingText.setResolvedText(rating.criteria.label)
            // The old listener is cleared first because a RatingBar also fires its listener on
            // programmatic changes, so setting the value below would otherwise report the previous
            // item's criterion with this item's rating.
            ratingBar.setOnRatingBarChangeListener(null)
            ratingBar.rating = rating.rating.toFloat()
            ratingBar.setContentDescriptionText(rating.criteria.label)
            attachAccessibilityDelegate(ratingBar)
            // The listener is set only after the value, so it reports only later changes. It
            // captures this row's criterion at bind time.
            holder.binding.ratingBar.setOnRatingBarChangeListener { _, newRating, _ ->
                onRatingChanged(rating.criteria, newRating)
            }
            // A disabled bar still shows its value but takes no user input.
            ratingBar.isEnabled = rating.isEnabled
        }
    }

    // Announces the current rating out of the maximum to accessibility services.
    private fun attachAccessibilityDelegate(ratingBar: RatingBar) {
        ViewCompat.setAccessibilityDelegate(ratingBar, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The value is read when the node info is built, so it is always current. For
                // example, rating 3.5 with max 5 passes 3 and 5, since toInt truncates.
                info.setStateDescription(
                    ratingBar.context.getString(
                        R.string.rating_accessibility_description,
                        ratingBar.rating.toInt(),
                        ratingBar.max,
                    ),
                )
            }
        })
    }

    fun setRatings(data: List<RatingBarData>) {
        this.ratings = data
        // The whole list is rebound with no diffing, so every visible row is redrawn and no item
        // animations run.
        notifyDataSetChanged()
    }
}
