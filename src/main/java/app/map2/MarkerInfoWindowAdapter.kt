/*
 * Renders a marker's info window from the MarkerInfoData stored in the marker's tag. The map calls
 * getInfoWindow first, gets null, and then calls getInfoContents, which binds that data into one
 * view that is inflated once and reused for every marker.
 */
package app.map2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import viewutils.setResolvedText
import viewutils.setVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import databinding.MarkerInfoWindowBinding
import logging.LogLevel
import logging.Logger

class MarkerInfoWindowAdapter(private val context: Context) :
    GoogleMap.InfoWindowAdapter {

    class MarkerInfoViewHolder(val binding: MarkerInfoWindowBinding) {
        fun bind(data: MarkerInfoData) {
            binding.titleTextView.setResolvedText(data.title)
            binding.subtitleTextView.setResolvedText(data.subtitle)
            // Every bind hides the background and clears both extra text fields, so nothing from
            // an earlier marker remains on the shared view.
            binding.infoBackground.setVisible(false)
            binding.firstTextView.text = ""
            binding.secondTextView.text = ""
        }
    }

    private val viewHolder = MarkerInfoViewHolder(
        MarkerInfoWindowBinding.inflate(LayoutInflater.from(context)))

    override fun getInfoWindow(marker: Marker): View? {
        // Return null here, so that getInfoContents() is called next.
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        // Markers whose tag is not MarkerInfoData get the default contents.
        val data = marker.tag as? MarkerInfoData? ?: return null
        if(Logger.isLoggable(LogLevel.DEBUG))
            Logger.info(this, "Marker Info Window rendering")
        viewHolder.bind(data)
        return viewHolder.binding.root
    }
}
