package app.payment8

sealed class ItemsState {
    data object Loading : ItemsState()
    data object Failed : ItemsState()
    /**
     * Ready holds the items plus a loading flag, false by default.
     */
    data class Ready(val items: PaymentItems, val loading: Boolean = false) : ItemsState()
}
