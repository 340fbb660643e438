/*
 * Runs a Knot state machine that decides which notification is shown, remembers which were
 * dismissed and collects all known ones, while forwarding every ApiService call to
 * delegateEldeZoNotifier. Changes come from refreshNotifications, dismissNotification, every
 * emission of the NotificationReader subject, and results of incidentProvider fetches. The reducer
 * turns them into Ready states plus actions: Fetch starts a fetch, ShowNotification pushes into
 * the relay exposed as state, and StoreDismissedNotificationId persists an id. Incoming lists are
 * first stripped of persisted dismissed ids unless recurring, so a notification dismissed in an
 * earlier session is not offered again.
 */
package notifications

import app.feature.attachStoreLogging
import app.statuspage.ItemProvider
import app.ticket.DismissedNotifications
import app.ticket.Notification as Notification2
import app.ticket.NotificationReader
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import ride.notifications.ApiService
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.knot

/**
 * This class serves as both a holder for the latest notification + cache of dismissed notifications, and a component
 * that delegates rider series notifications to [delegateEldeZoNotifier].
 */
class GlobalNotificationsStore(private val incidentProvider: ItemProvider<List<Notification2>>,
    private val notificationProvider: NotificationReader,
    private val dismissedNotificationsRepository: DismissedNotifications,
    private val delegateEldeZoNotifier: ApiService) : NotificationsController, ApiService by delegateEldeZoNotifier {

    /// State internals
    private val actions: PublishRelay<Notification2> = PublishRelay.create()
    /**
     * The store is built when the object is constructed, so the event source below is subscribed
     * by Knot's own rules rather than by any call here.
     */
    private val store = knot<NotificationsState, NotificationsChange, NotificationsAction> {
      configureKnot(this)
    }

    /// Public controller interface
    override fun refreshNotifications() {
      // In both states this only yields a Fetch action; the list arrives later as
      // NotificationsLoaded.
      store.change.accept(NotificationsChange.FetchNotifications)
    }

    /**
     * Exposes only what ShowNotification actions push; a PublishRelay does not replay, so a late
     * subscriber misses notifications shown earlier.
     */
    override val state: Observable<Notification2> = actions

    override fun dismissNotification(notification: Notification2) {
      // While still Initial the reducer ignores this, so dismissing before the first load has no
      // effect.
      store.change
          .accept(NotificationsChange.DismissNotification(notification))
    }

    private sealed class NotificationsState {
      data object Initial : NotificationsState()

      /**
       * allNotifications keeps insertion order, which decides the order notifications are shown
       * in; dismissedNotifications holds whole notifications dismissed in this session.
       */
      data class Ready(
          val currentlyShowingNotification: Notification2? = null,
          val dismissedNotifications: Set<Notification2> = emptySet(),
          val allNotifications: Set<Notification2> = emptySet(),
      ) : NotificationsState()
    }

    private sealed class NotificationsAction {
      data object Fetch : NotificationsAction()

      data class ShowNotification(val notification: Notification2) : NotificationsAction()

      data class StoreDismissedNotificationId(val notificationId: String) : NotificationsAction()
    }

    private sealed class NotificationsChange {
      data object FetchNotifications : NotificationsChange()

      data class NotificationsLoaded(val notifications: Set<Notification2>) : NotificationsChange()

      data class DismissNotification(val notification: Notification2) : NotificationsChange()
    }

    /**
     * Configures the store's logging, initial state, state changes, actions and events.
     */
    private fun configureKnot(knot: KnotBuilder<NotificationsState, NotificationsChange, NotificationsAction>) {
      knot.attachStoreLogging("GlobalNotifications")

      knot.state { setInitialState(this) }

      knot.changes { registerStateChanges(this) }

      knot.actions { configureActions(this) }

      knot.events { registerEventHandlers(this) }
    }

    private fun setInitialState(state: StateBuilder<NotificationsState>) {
      state.initial = NotificationsState.Initial
    }

    private fun registerEventHandlers(events: de.halfbit.knot3.EventsBuilder<NotificationsChange>) {
      // Each reader emission becomes a NotificationsLoaded change directly, without a Fetch
      // action, after the same dismissed-id filtering.
      events.source {
        notificationProvider.subject
            .map { buildFetchState(it) }
      }
    }

    private fun registerStateChanges(changes: KnotBuilder.ChangesBuilder<NotificationsState, NotificationsChange, NotificationsAction>) = with(changes) {
      changes.reduce { change ->
        val state = this
        when (state) {
          NotificationsState.Initial -> {
            when (change) {
              NotificationsChange.FetchNotifications -> state + NotificationsAction.Fetch

              is NotificationsChange.NotificationsLoaded -> {
                // The first load leaves Initial; for loaded {A, B}, A is shown at once and B waits
                // until A is dismissed.
                val readyState = NotificationsState.Ready(
                    allNotifications = change.notifications.toSet()
                )
                // Immediately show the first not dismissed, if present
                if (change.notifications.isNotEmpty()) {
                  val first = change.notifications.first()
                  readyState.copy(currentlyShowingNotification = first) +
                      NotificationsAction.ShowNotification(first)
                } else readyState.only
              }

              is NotificationsChange.DismissNotification -> state.only
            }
          }

          is NotificationsState.Ready -> {
            when (change) {
              NotificationsChange.FetchNotifications -> state + NotificationsAction.Fetch

              is NotificationsChange.NotificationsLoaded -> {
                // If there is no current notification, show a new notification immediately; otherwise
                // add the given notifications to all the ones known about
                if (state.currentlyShowingNotification == null) {
                  // Set plus keeps existing entries first; with all {A}, dismissed {A} and loaded
                  // {A, B}, the union is {A, B} and B is chosen.
                  val newNotifications = state.allNotifications + change.notifications
                  val nextNotification = newNotifications.firstOrNull { it !in state.dismissedNotifications }
                  val newReadyState = state.copy(
                      currentlyShowingNotification = nextNotification,
                      allNotifications = newNotifications,
                  )
                  // With nothing eligible the state stays without a shown notification, so the
                  // next load can show one.
                  if (nextNotification == null) {
                    newReadyState.only
                  } else {
                    newReadyState + NotificationsAction.ShowNotification(nextNotification)
                  }
                } else {
                  // While one is showing, new ones are only queued; they surface later through the
                  // dismiss branch.
                  state.copy(
                      allNotifications = state.allNotifications + change.notifications
                  ).only
                }
              }

              is NotificationsChange.DismissNotification -> {
                // Any notification can be dismissed, not only the shown one; the next is the first
                // remaining in allNotifications order, e.g. all {A, B, C} after dismissing A shows
                // B, and dismissing a non-shown one can push the shown one again.
                val nowDismissedNotifications = state.dismissedNotifications + change.notification
                val nextNotification = state.allNotifications.firstOrNull { it !in nowDismissedNotifications }
                val newReadyState = state.copy(
                    currentlyShowingNotification = nextNotification,
                    dismissedNotifications = nowDismissedNotifications
                )

                // Recurring notifications are not remembered as dismissed
                val storeDismissedAction =
                    if (change.notification.isRecurring) null else NotificationsAction.StoreDismissedNotificationId(
                        change.notification.id
                    )
                (newReadyState + nextNotification?.let { NotificationsAction.ShowNotification(it) })
                    .plus(storeDismissedAction)
              }
            }
          }
        }
      }
    }

    /**
     * The persisted ids are read on every load, so an id stored in a previous session is excluded
     * here.
     */
    private fun buildFetchState(notifications: List<Notification2>) =
        NotificationsChange.NotificationsLoaded(filterDismissed(notifications).toSet())

    private fun filterDismissed(list: List<Notification2>): List<Notification2> {
      // Recurring notifications pass regardless, and the repository is queried once per element.
      return list.filter { it.isRecurring || !dismissedNotificationsRepository.get().contains(it.id) }
    }

    private fun configureActions(actions: ActionsBuilder<NotificationsChange, NotificationsAction>) {
      // switchMapMaybe drops an unfinished fetch when a newer Fetch arrives; an empty Maybe
      // produces no change.
      actions.perform(NotificationsAction.Fetch::class.java, fetchNotifications())
      // Watched actions are side effects only and feed no change back into the reducer.
      actions.watch(NotificationsAction.StoreDismissedNotificationId::class.java, storeDismissedNotificationId())
      actions.watch(NotificationsAction.ShowNotification::class.java, showNotification())
    }

    private fun fetchNotifications(): (Observable<NotificationsAction.Fetch>) -> Observable<NotificationsChange> =
        { action ->
          action.switchMapMaybe { _ ->
            incidentProvider.getItems()
                .map { notifications -> buildFetchState(notifications) }
          }
        }

    /**
     * Only ids reach storage; the reducer never emits this for recurring notifications.
     */
    private fun storeDismissedNotificationId(): (NotificationsAction.StoreDismissedNotificationId) -> Unit =
        { action ->
          dismissedNotificationsRepository.dismiss(action.notificationId)
        }

    /**
     * This relay is the only path by which subscribers of state receive anything.
     */
    private fun showNotification(): (NotificationsAction.ShowNotification) -> Unit = {
      actions.accept(it.notification)
    }
}
