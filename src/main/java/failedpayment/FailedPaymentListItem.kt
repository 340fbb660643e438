/*
 * One adapter row: a headline, subtitles in order, and the event its click sends.
 */
package failedpayment

import text.ref.ErrorMessage

data class FailedPaymentListItem(
  val headline: ErrorMessage,
  val subtitles: List<CharSequence>,
  val itemClickEvent: FailedPaymentClick,
)
