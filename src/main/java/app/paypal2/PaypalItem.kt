/*
 * A payment method row: the id is used for deletion, the name is displayed.
 */
package app.paypal2

data class PaypalItem(val id: String, val name: String)
