/*
 * Pairs one ride payload with the instant it was wrapped and the resources and formatters, so
 * stream transforms can build display text from a single argument.
 */
package app.ride.status

import address.AddressFormatter
import android.content.res.Resources
import java.time.Instant
import app.payment2.FormatMoneyAction
import app.payment2.FormatPaymentMethodAction
import app.format.DateFormatter
import app.format.RangeFormatter

class RideStateWrapper<T>(
  val payload: T,
  val now: Instant,
  val resources: Resources,
  val timeFormatter: DateFormatter,
  val timeRangeFormatter: RangeFormatter,
  val addressFormatter: AddressFormatter,
  val formatMoneyAction: FormatMoneyAction,
  val formatPaymentMethodAction: FormatPaymentMethodAction,
)
