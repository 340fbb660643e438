package ride

import androidx.annotation.StringRes
import com.dormeria.passenger.R

/** Texts of the ride-creation map (location2.RouteMapping). */
object Strings {
    /** The pickup marker's title. */
    @StringRes
    val startMarkerTitle: Int = R.string.ride_creation_start_marker_title
}
