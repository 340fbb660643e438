/*
 * Bundles the host, ticket id and customer code into one parcelable value.
 */
package app.booking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketIdent(
    val host: String,
    val ticketId: String,
    val customerCode: String
) : Parcelable
