package app.product

import session.SessionProvider

/** What a screen's component takes from the product selection: the session's selected product. */
object ProductModule {
    fun module(): SessionProvider = SessionProvider.instance
}
