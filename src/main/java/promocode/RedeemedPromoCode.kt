/*
 * Holds the display data for one redeemed promo code, with an optional description and link.
 */
package promocode

import text.ref.ErrorMessage

data class RedeemedPromoCode (val id: String, val title : ErrorMessage,
                              val description: ErrorMessage?, val singleLineDescription: Boolean,
                              val url: String?)
