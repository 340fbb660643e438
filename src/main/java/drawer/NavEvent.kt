/*
 * Describes the actions a user can take in the drawer, each exposing an analytics event through
 * the shared analyticsEvent property.
 */
package drawer

import app.analytics.events.MenuLegalImprintCtaTap
import app.analytics.events.MenuLogoutCtaTap
import app.analytics.events.ProductSwitchScreen
import app.analytics.events.Trackable
import app.destination.Destination

sealed interface NavEvent {
    val analyticsEvent: Trackable

    /**
     * Only ItemClicked takes its analytics event from the caller; every other case fixes it to one
     * constant event.
     */
    data class ItemClicked(
        val destination: Destination,
        override val analyticsEvent: Trackable,
    ) : NavEvent

    data object ProductSelected : NavEvent {
        override val analyticsEvent: Trackable = ProductSwitchScreen
    }

    data object LogOutClicked : NavEvent {
        override val analyticsEvent: Trackable = MenuLogoutCtaTap
    }

    data class ImprintClicked(val url: String) : NavEvent {
        override val analyticsEvent: Trackable = MenuLegalImprintCtaTap
    }
}
