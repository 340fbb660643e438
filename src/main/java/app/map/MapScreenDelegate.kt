/*
 * Combines six handlers into one object, forwarding each of ListScreen, DetailScreen, Observer,
 * Refreshable, StatusProvider and MarkerView to its own constructor argument through Kotlin
 * delegation. Like BookingScreenDelegate it takes a Refreshable, but each class forwards to its
 * own instance.
 */
package app.map

import location2.DetailScreen
import location2.ListScreen
import location2.MarkerView
import location2.Observer
import location2.Refreshable
import location2.StatusProvider

class MapScreenDelegate(
    private val menuIconDelegate: ListScreen,
    private val myLocationButtonDelegate: DetailScreen,
    private val backButtonVisibilityDelegate: Observer,
    private val backButtonClickDelegate: Refreshable,
    private val rideStateTrackingDelegate: StatusProvider,
    private val productDelegate: MarkerView,
) : ListScreen by menuIconDelegate,
    DetailScreen by myLocationButtonDelegate,
    Observer by backButtonVisibilityDelegate,
    Refreshable by backButtonClickDelegate,
    StatusProvider by rideStateTrackingDelegate,
    MarkerView by productDelegate
