/*
 * Models the drawer screen as loading or ready; the ready state holds display texts, the imprint
 * URL, product-selection visibility, an optional product logo and the menu items, each linking a
 * destination to its analytics event.
 */
package drawer

import app.analytics.events.Trackable
import app.destination.Destination
import app.products.Logo
import text.ref.ErrorMessage

sealed interface DrawerState {
    data object DrawerLoading : DrawerState
    data class DrawerReady(
        val firstName: ErrorMessage,
        val lastName: ErrorMessage,
        val environment: ErrorMessage,
        val selectedProductName: ErrorMessage,
        val imprintUrl: String,
        val isProductSelectionVisible: Boolean,
        val items: List<DrawerMenuItem>,
        val productLogo: Logo?,
    ) : DrawerState {
        /**
         * showNotificationDot defaults to false when an item is built without it.
         */
        data class DrawerMenuItem(
            val text: ErrorMessage,
            val iconRes: Int,
            val destination: Destination,
            val analyticsEvent: Trackable,
            val showNotificationDot: Boolean = false,
        )
    }
}
