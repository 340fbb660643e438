package app.payment8

sealed class PaymentMenuState {
    data object Loading : PaymentMenuState()
    data object Failed : PaymentMenuState()
    /**
     * Loaded holds the items plus a loading flag, false by default.
     */
    data class Loaded(val items: PaymentItems, val loading: Boolean = false) : PaymentMenuState()
}
