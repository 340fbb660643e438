/*
 * Signs a user up on a fresh backend session, reads the notification settings, saves a channel
 * list with only email, and reads the settings again to check that only email is enabled. The
 * settings repository and the updater both talk to the same session service, so the second fetch
 * sees the update. The updater gets the user id through an auth state that loggedIn fixes. Sign-up
 * has to come first, because the user id and every fetch depend on it.
 */
package app.notifications

import android.app.Application
import app.di2.AuthViewModelState
import app.di2.UserAuth
import app.user.ProviderNotificationSettingsFetcher
import app.user.UserFetcher
import channel.NotificationChannelType
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.runBlocking
import notificationmodels.NotificationSettingsUpdate
import notificationstatus.NotificationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession
import java.util.Optional

/** The ride-update channels the user picks are saved for every kind of notification and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideUpdateChannelsTest {
    /**
     * Each test instance gets its own session, and stop ends it after the test.
     */
    private val session = BackendSession()
    private val service = session.service
    /**
     * All three fetchers share the session's service, so what the updater writes is what a later
     * fetch reads.
     */
    private val settings = NotificationSettingsRepository(
        ProviderNotificationSettingsFetcher(service),
        NotificationsFetcher(UserNotificationsFetcher(service), ProviderNotificationsFetcher(service)),
        UserFetcher(service),
    )

    @After
    fun stop() = session.stop()

    @Test
    fun switchingSmsOffKeepsOnlyEmail() = runBlocking {
        session.signUp("+4915155557")
        // The cast to ApiSuccess fails the test with a ClassCastException if the user fetch fails,
        // rather than with an assertion message.
        val userId = (UserFetcher(service).execute() as Result2.ApiSuccess).value.id

        val before = (settings.fetch() as Result2.ApiSuccess).value
        // The starting point has both channels offered and enabled, so the update below switches
        // SMS off.
        assertEquals(listOf(NotificationChannelType.SMS, NotificationChannelType.EMAIL), before.availableNotificationChannelTypes)
        assertEquals(listOf(NotificationChannelType.SMS, NotificationChannelType.EMAIL), before.enabledNotificationChannelTypes)
        assertEquals(NotificationStatus.Unverified, before.emailStatus)

        // The update lists only EMAIL, and that is how SMS gets turned off.
        val update = NotificationSettingsUpdater(service, loggedIn(userId))
            .update(NotificationSettingsUpdate(listOf(NotificationChannelType.EMAIL)))

        assertEquals(NotificationSettingsUpdateSource.Result.Success, update)
        // A new fetch, not the update's result, shows that the change was stored.
        assertEquals(listOf(NotificationChannelType.EMAIL), (settings.fetch() as Result2.ApiSuccess).value.enabledNotificationChannelTypes)
    }

    /**
     * A fixed login for userId: setSession and clear do nothing, so the session stays put for the
     * whole test, and getState emits a single Optional of the same auth.
     */
    private fun loggedIn(userId: String) = object : AuthViewModelState {
        private val auth = UserAuth("token", userId)
        override fun getSession() = auth
        override fun setSession(userAuth: UserAuth) = Unit
        override fun getState(): Observable<*> = Observable.just(Optional.of(auth))
        override fun clear() = Unit
        override fun getToken() = auth.accessToken
    }
}
