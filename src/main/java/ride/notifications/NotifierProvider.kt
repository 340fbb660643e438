/*
 * Exposes a notifier through a shared instance that must be assigned before any read.
 */
package ride.notifications

interface NotifierProvider {

    val notifier: ApiService

    companion object {
        lateinit var instance: NotifierProvider
    }
}
