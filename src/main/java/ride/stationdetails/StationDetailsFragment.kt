/*
 * Shows one station's name, location, description and image. The station is set through
 * newInstance and read lazily when the view model is first accessed, which passes it to the
 * factory that builds the view model. After the view is created, the root view is fitted to window
 * insets. Then each view model stream is observed and written into its view, and empty or blank
 * text fields are hidden.
 */
package ride.stationdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.observing.observe
import app.base.viewmodel.BaseBindingFragment
import app.common.navigation.ArgumentProperty
import viewutils.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dormeria.feature.ride.stations.R
import com.dormeria.feature.ride.stations.databinding.FragmentRideStationDetailsBinding
import app.booking.Station
import optional.unwrapOrNull

class StationDetailsFragment : BaseBindingFragment<FragmentRideStationDetailsBinding>() {
    /**
     * Must be set, through newInstance, before the view model is first accessed, because the
     * viewModels factory lambda reads it.
     */
    private var stationArg by ArgumentProperty<Station>()

    private val viewModel: StationDetailsViewModelBase by viewModels {
        StationDetailsViewModelFactory(
            station = stationArg
        )
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRideStationDetailsBinding =
        FragmentRideStationDetailsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root view for the top and bottom window insets.
        WindowInsetsFitter(requireActivity().window).apply {
            fit(view) {
                FitConfig.TopBottom
            }
            start()
        }

        viewModel.bindViewModelState()
    }

    /**
     * The name fills two views with the same text and hides both when it is absent or blank. The
     * text is still set while hidden.
     */
    private fun StationDetailsViewModelBase.bindViewModelState() {
        observe(name) { n ->
            val hasName = !n.unwrapOrNull().isNullOrBlank()
            binding.stationNameTextView.setVisible(hasName)
            binding.stationName.setVisible(hasName)
            binding.stationNameTextView.setText(n.unwrapOrNull())
            binding.stationName.setText(n.unwrapOrNull())
        }
        observe(location) { l ->
            binding.locationTextView.setVisible(!l.isBlank())
            binding.locationTextView.setText(l)
        }
        observe(description) { d ->
            val hasDescription = !d.unwrapOrNull().isNullOrBlank()
            binding.descriptionTextView.setVisible(hasDescription)
            binding.descriptionTextView.setText(d.unwrapOrNull())
        }
        // The placeholder shows while the image loads, and the loaded image cross-fades in.
        observe(imageUrl) { imageUrl ->
            Glide
                .with(binding.image)
                .load(imageUrl)
                .placeholder(R.drawable.station_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.image)
        }
    }

    companion object {
        /**
         * Use this instead of the constructor so that stationArg is set before the fragment is
         * attached.
         */
        fun newInstance(station: Station): StationDetailsFragment {
            return StationDetailsFragment().apply {
                this.stationArg = station
            }
        }
    }
}
