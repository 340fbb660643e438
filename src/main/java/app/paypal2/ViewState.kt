/*
 * Screen states of the payment-methods processor. Every Ready variant carries the current item
 * list, so the list stays shown while a delete runs or the add screen is fetched.
 */
package app.paypal2

internal sealed class ViewState {
  data object Initial : ViewState()
  sealed class Ready : ViewState() {
    abstract val items: List<PaypalItem>
    data class Idle(override val items: List<PaypalItem>) : Ready() // empty or contains items
    data class Deleting(
        override val items: List<PaypalItem>,
        val oldItems: List<PaypalItem>
    ) : Ready()
    data class GettingAddScreen(override val items: List<PaypalItem>) : Ready()
  }
  data object LoadingItems : ViewState()
  data object LoadingItemsFailed : ViewState()
}
