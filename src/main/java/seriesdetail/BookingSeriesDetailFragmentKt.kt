package seriesdetail

import androidx.fragment.app.Fragment

/**
 * Creates the fragment with its series id argument already set.
 */
fun newInstance(eldeZoId: String): Fragment = BookingSeriesDetailFragment().apply {
    this.eldeZoId = eldeZoId
}
