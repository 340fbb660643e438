/*
 * Supplies one reusable view as the contents of every marker's info window. getInfoContents first
 * hands the marker to onShowInfoWindow and only then returns the shared view. A bind call made
 * synchronously inside that callback is therefore visible in the window being opened. Returning
 * null from getInfoWindow keeps the map's default frame around the view.
 */
package app.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.R
import app.booking.Lounge
import app.databinding.PointOfInterestInfoWindowBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

internal class PointOfInterestInfoWindowAdapter(
    private val context: Context,
    private val onShowInfoWindow: (marker: Marker) -> Unit,
) : GoogleMap.InfoWindowAdapter {
    /**
     * Inflated once at construction and shared by all markers, so the view shows whatever the last
     * bind call wrote.
     */
    private val binding = PointOfInterestInfoWindowBinding.inflate(LayoutInflater.from(context))

    override fun getInfoContents(marker: Marker): View {
        onShowInfoWindow(marker)
        return binding.root
    }

    fun bind(data: PointOfInterestInfoWindowData) = binding.bindInfoWindow(data)

    // Returning null keeps the default window frame around the contents view.
    override fun getInfoWindow(marker: Marker): View? = null

    private fun PointOfInterestInfoWindowBinding.bindInfoWindow(data: PointOfInterestInfoWindowData) {
        locationNameView.text = data.locationName
        locationAddressView.text = data.locationAddress
        // This when has no else branch, so each new Lounge value needs a string resource here.
        loungeView.text = when (data.lounge) {
            Lounge.Departure -> context.getString(R.string.orderDetailsPaceholderDestination)
            Lounge.Arrival -> context.getString(R.string.orderDetailsPaceholderDeparture)
        }
    }
}
