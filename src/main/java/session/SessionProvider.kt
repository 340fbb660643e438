package session

import app.product.selection.ProductSelectionEventSender
import app.product.selection.SelectedProductAction

/**
 * Holder of the session slice of the app's component; start-up assigns the one component to it.
 */
interface SessionProvider {

    /** The selected product: the stored product id looked up in the loaded products (one instance for the app). */
    val selectedProductAction: SelectedProductAction

    /** Asks for a new product choice (the drawer's product button); the same signal that ride creation observes. */
    val productSelectionEvents: ProductSelectionEventSender

    companion object {
        /**
         * Assigned once at start-up (app.startup.AppModules); reading it earlier throws.
         */
        lateinit var instance: SessionProvider
    }
}
