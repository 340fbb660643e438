/*
 * Value type pairing a host activity with a client token as a PaypalAction; two instances are
 * equal only when both fields are equal.
 */
package app.paypal

import androidx.fragment.app.FragmentActivity

internal class PaypalAuthRequest(val hostActivity: FragmentActivity, val clientToken: String) : PaypalAction {
  override fun toString(): String {
    return "TryCompletePaypalFlow(hostActivity=$hostActivity, clientToken=$clientToken)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaypalAuthRequest) return false
    if (hostActivity != other.hostActivity) return false
    if (clientToken != other.clientToken) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hostActivity.hashCode()
    // Combines as 31 × activity hash + token hash, so equal requests always hash alike.
    result = 31 * result + clientToken.hashCode()
    return result
  }
}
