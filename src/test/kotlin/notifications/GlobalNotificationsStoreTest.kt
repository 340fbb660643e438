/*
 * Drives GlobalNotificationsStore with a provider that emits fixed notices, a real
 * NotificationManager, a DismissedNotificationStore over an in-memory id set, and an ApiService
 * whose notificationsFor only returns a new Job. The store's state is observed through an RxJava
 * test observer. refreshNotifications loads the notices, and each dismissNotification brings the
 * next one that has not been dismissed. "old" is skipped because its id is already stored, and the
 * recurring notice is never added to the set.
 */
package notifications

import android.app.Application
import app.prefs.PersistedValue
import app.statuspage.ItemProvider
import app.ticket.DismissedNotificationStore
import app.ticket.Notification
import app.ticket.NotificationManager
import io.reactivex.rxjava3.core.Maybe
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ride.notifications.ApiService
import text.ref.ErrorMessage
import java.util.concurrent.TimeUnit

/** The app-wide notices: one at a time, the next after a dismissal, dismissed ones remembered unless recurring. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalNotificationsStoreTest {
    /**
     * Only the id and the recurring flag vary between notices; the id also serves as the title
     * text.
     */
    private fun notice(id: String, recurring: Boolean = false) = Notification(
        id, Notification.NotificationType.WARNING, ErrorMessage.fromText(id), ErrorMessage.EMPTY, recurring, null,
    )

    /**
     * Keeps dismissed ids in memory; starting with "old" marks that notice as already dismissed.
     */
    private val dismissedIds = object : PersistedValue<Set<String>> {
        override var value: Set<String> = setOf("old")
    }

    private fun store(vararg notices: Notification) = GlobalNotificationsStore(
        ItemProvider { Maybe.just(notices.toList()) },
        NotificationManager(),
        DismissedNotificationStore(dismissedIds),
        object : ApiService {
            override fun notificationsFor(eldeZoId: String) = Job()
        },
    )

    @Test
    fun showsOneNoticeAtATimeAndRemembersDismissals() {
        val daily = notice("daily", recurring = true)
        val store = store(notice("old"), notice("a"), daily)
        // Records every state value the store emits, for the awaits and assertions below.
        val shown = store.state.test()

        store.refreshNotifications()
        // The first emission is "a", because "old" is filtered out as dismissed.
        shown.awaitCount(1).assertValuesOnly(notice("a"))

        store.dismissNotification(notice("a"))
        shown.awaitCount(2).assertValuesOnly(notice("a"), daily)
        store.dismissNotification(daily)
        // Waits at most 200 ms, which gives the store time to emit anything more after the last
        // notice is dismissed.
        shown.awaitDone(200, TimeUnit.MILLISECONDS)

        // "a" is remembered, while the recurring "daily" is not added to the stored ids.
        assertEquals(setOf("old", "a"), dismissedIds.value)
        shown.assertValuesOnly(notice("a"), daily)
    }
}
