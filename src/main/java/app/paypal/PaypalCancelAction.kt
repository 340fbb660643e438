/*
 * Cancel action holding the host activity and client token; equality and hashing go field by field
 * over both values.
 */
package app.paypal

import androidx.fragment.app.FragmentActivity

internal class PaypalCancelAction(val hostActivity: FragmentActivity, val clientToken: String) : PaypalAction {
  override fun toString(): String {
    return "StartPaypalFlow(hostActivity=$hostActivity, clientToken=$clientToken)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaypalCancelAction) return false
    if (hostActivity != other.hostActivity) return false
    if (clientToken != other.clientToken) return false
    return true
  }

  override fun hashCode(): Int {
    // Hash order follows equals: activity first, then the token folded in with factor 31.
    var result = hostActivity.hashCode()
    result = 31 * result + clientToken.hashCode()
    return result
  }
}
