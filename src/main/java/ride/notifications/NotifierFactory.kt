/*
 * Builds the series notifier from its collaborators and returns it as an ApiService, leaving its
 * dispatcher at the default.
 */
package ride.notifications

import app.format.DateFormatter
import app.product.selection.SelectedProductState
import app.eldezo.EldeZoRepository
import app.ticket.NotificationReader

class NotifierFactory {
    fun createNotifier(
        eldeZoObserver: EldeZoRepository,
        notificationSender: NotificationReader,
        timeFormatter: DateFormatter,
        getSelectedProductTimezoneAction: SelectedProductState
    ): ApiService {
        return EldeZoNotifier(eldeZoObserver,notificationSender,timeFormatter,getSelectedProductTimezoneAction)
    }


}
