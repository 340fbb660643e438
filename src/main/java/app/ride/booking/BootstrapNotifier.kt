/*
 * Builds an invoice-ready info notification for the first bootstrap voucher, only on the eighth of
 * the month and unless the billing notice is both enabled and dismissed.
 */
package app.ride.booking

import app.bootstrap.BootstrapFetchers
import app.bootstrap.BootstrapRepository
import app.destination.Destination
import app.di5.StringIds
import errors.ErrorCode
import text.ref.ErrorMessage
import app.format.TimeSource
import app.notification.NotificationManager
import app.ticket.Notification as Notification2
import app.destination.UserTickets

class BootstrapNotifier(
    private val bootstrapRepository: BootstrapRepository,
    private val iokiNotificationManager: NotificationManager,
    private val timeProvider: TimeSource
) : SuspendAction {
    private fun isBillingDay(): Boolean = timeProvider.localNow().dayOfMonth == 8

    override suspend fun run(): Notification2? =
        BootstrapFetchers.fetchBootstrapResponse(bootstrapRepository)?.vouchers
            ?.takeIf {
                // This check ignores the vouchers themselves; if it fails, or the vouchers are
                // null or empty, run returns null.
                isBillingDay() && !(iokiNotificationManager.isBillingNoticeEnabled() && iokiNotificationManager.isBillingNoticeDismissed())
            }?.firstOrNull()
            ?.let { voucher ->
                val details =
                    voucher.product?.name ?: ErrorMessage.fromResource(ErrorCode.default_ticket_title)
                // Title and message both use the product name, or the default ticket title if the
                // voucher has none; the secondary action opens the user's tickets.
                Notification2(
                    id = voucher.id,
                    type = Notification2.NotificationType.INFO,
                    title = ErrorMessage.fromResource(StringIds.all_notification_invoice_ready_header, details),
                    message = ErrorMessage.fromResource(StringIds.all_notification_invoice_ready_description, details),
                    isRecurring = false,
                    secondaryAction = Notification2.SecondaryAction.OpenDestination(UserTickets)
                )
            }
}
