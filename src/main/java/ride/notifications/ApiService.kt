package ride.notifications

import kotlinx.coroutines.Job

/**
 * Sends the notifications of a ride series while it changes; cancel the returned job to stop.
 * Implemented by EldeZoNotifier.
 */
interface ApiService {
    fun notificationsFor(eldeZoId: String): Job
}
