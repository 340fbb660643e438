/*
 * Holds Compose lambdas that draw the left and right arrow icons, a passenger selector and the
 * full dialog content. Each lambda reads getDefaultState() and passes empty callbacks, so the
 * lambdas render but do nothing when tapped.
 */
package app.passenger

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.design.R
import app.passenger2.PassengerItem
import kotlinx.collections.immutable.toImmutableList

/** Composable lambdas of the passenger selection dialog content. */
object PassengerSelectionComposables {
    val iconComposable = @Composable {
        Icon(painterResource(R.drawable.ic_arrow_left), contentDescription = null)
    }

    val labelComposable = @Composable {
        Icon(painterResource(R.drawable.ic_arrow_right), contentDescription = null)
    }

    /**
     * The count lambda returns the size of every item in the state, but the list passed in keeps
     * only the PassengerItem.Passenger entries. getDefaultState() is called again for each
     * argument.
     */
    val countComposable = @Composable {
        PassengerSelector(
                getDefaultState().selectedPassengerIndex,
                { getDefaultState().passengerItems.size },
                getDefaultState().passengerItems.filterIsInstance<PassengerItem.Passenger>().toImmutableList(),
                getDefaultState().showArrows,
                { }
        )
    }

    val contentComposable = @Composable {
        PassengerSelectionDialogContent(getDefaultState(), { })
    }
}
