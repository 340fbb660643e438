/*
 * Checks two parts of the main screen's behaviour on a bare Robolectric activity, with no app
 * graph. The first is the callback that MainActivityHelper.createAction builds from a
 * notification's secondary action. The second is how TosMessageState's handle and showMessage
 * react for each state. Both tests share the navigator proxy, which appends every navigate
 * destination to navigated, and the assertions read that list. JUnit creates a new instance for
 * each test, so the list starts empty in every test.
 */
package app.di.main

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import app.destination.AuthenticationDestination
import app.destination.Destination
import app.navigation.extensions.Navigator
import app.ticket.Notification
import errors.ErrorCode
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import text.ref.ErrorMessage
import tos.TosMessageState

// The announcement banner's action and the logged-out handling of MainActivity, without the app graph.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityHelperTest {

    /**
     * Filled only by the proxy below; it is read to see whether, and where, a screen navigated.
     */
    private val navigated = mutableListOf<Destination>()

    // Records the destinations that screens navigate to; every other callback does nothing.
    private val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
        if (method.name == "navigate") navigated += args[0] as Destination
        // A null return suits methods that return Unit or an object; a Navigator method with a
        // primitive return type would throw NullPointerException on this proxy.
        null
    } as Navigator

    /**
     * Every field except secondaryAction is fixed, so the result of createAction can depend only
     * on the action passed in.
     */
    private fun notification(action: Notification.SecondaryAction?) = Notification(
        id = "n1",
        type = Notification.NotificationType.MAINTENANCE,
        title = ErrorMessage.fromText("Maintenance"),
        message = ErrorMessage.fromText("Rides cannot be booked tonight"),
        isRecurring = false,
        secondaryAction = action
    )

    @Test
    fun bannerActionOpensTheUrlOrTheDestinationAndIsMissingWithoutASecondaryAction() {
        // A real started activity is needed so that its shadow records the intents it starts.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The !! fails the test if an OpenUrl action yields no callback; invoking the callback
        // should start an ACTION_VIEW intent, which nextStartedActivity takes from the shadow's
        // queue.
        MainActivityHelper.createAction(notification(Notification.SecondaryAction.OpenUrl("https://status.example/incident")), navigator, activity)!!()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://status.example/incident"), started.data)

        // An OpenDestination action does not start an intent; it navigates through the given
        // navigator, so it is the only entry in navigated.
        MainActivityHelper.createAction(notification(Notification.SecondaryAction.OpenDestination(AuthenticationDestination)), navigator, activity)!!()
        assertEquals(listOf<Destination>(AuthenticationDestination), navigated)

        // With no secondary action, createAction returns null rather than an empty callback.
        assertNull(MainActivityHelper.createAction(notification(null), navigator, activity))
    }

    @Test
    fun aLoggedOutUserIsSentToLogInOnlyFromScreensThatDeclareTheFlag() {
        val messages = mutableListOf<ErrorMessage>()

        // Inactive must neither navigate nor emit a message, so both lists stay empty.
        TosMessageState.Inactive.handle(navigator)
        TosMessageState.Inactive.showMessage { messages += it }
        assertTrue(navigated.isEmpty() && messages.isEmpty())

        // Active both sends the user to authentication and shows the terms-of-service message,
        // built from its resource.
        TosMessageState.Active.handle(navigator)
        TosMessageState.Active.showMessage { messages += it }
        assertEquals(listOf<Destination>(AuthenticationDestination), navigated)
        assertEquals(listOf(ErrorMessage.fromResource(ErrorCode.TERMS_OF_SERVICE_UPDATE)), messages)
    }
}
