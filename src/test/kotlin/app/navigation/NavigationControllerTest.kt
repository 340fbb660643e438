/*
 * Drives NavigationController with a scripted Navigator that returns the given results in order,
 * with no app links and no message destinations. A TestScheduler serves as the delay scheduler, so
 * the splash delay passes only when the test advances virtual time. Each command that
 * dispatchAction hands out is appended to one list, which the tests compare after each step.
 */
package app.navigation

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.deeplink.DeepLinkParser
import app.destination.AuthenticationDestination
import app.destination.Destination
import app.marketing.SettingsSource
import app.navigation.NavigationProcessor.Command
import app.navigation2.Navigator
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The splash, then the screen the start detection picks: a user who is not logged in gets the log-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationControllerTest {

    /**
     * Virtual time, moved only by advanceTimeBy.
     */
    private val scheduler = TestScheduler()
    private val commands = mutableListOf<Command>()

    private fun controller(vararg results: Navigator.NavigationResult): NavigationController {
        // A mutable copy, so each resolve call can take the next result.
        val pending = results.toMutableList()
        val detector = object : Navigator {
            // Takes the results front first. A call beyond the last result throws
            // IndexOutOfBoundsException.
            override suspend fun resolve() = pending.removeAt(0)
        }
        val noLinks = object : DeepLinkParser {
            override suspend fun parse(intent: Intent): Destination? = null
        }
        val noMessages = object : SettingsSource {
            override fun messageDestinations(): Flow<String> = emptyFlow()
        }
        return NavigationController(
            detectWorkflow = detector,
            appLinkParser = noLinks,
            messageCenterStreamer = noMessages,
            savedStateHandle = SavedStateHandle(),
            isMainThread = { true },
            delayScheduler = scheduler,
        )
    }

    @Test
    fun `the log-in opens once the splash delay has passed`() {
        // A single successful detection of the log-in as the root workflow.
        val controller = controller(Navigator.NavigationResult.Success(AuthenticationDestination, isRootWorkflow = true))

        controller.dispatchAction { commands += it }
        // Before the delay has run, nothing is dispatched.
        assertEquals(emptyList<Command>(), commands)

        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        // Two virtual seconds later, the log-in becomes the root.
        assertEquals(listOf<Command>(Command.SetRoot(AuthenticationDestination)), commands)

        // Back on the only screen of the only workflow leaves the app.
        controller.navigateUp()
        assertEquals(Command.Exit, commands.last())
    }

    @Test
    fun `a connectivity failure holds the splash until detection is tried again`() {
        // The first detection fails on connectivity, and the next one succeeds.
        val controller = controller(
            Navigator.NavigationResult.ConnectivityFailure,
            Navigator.NavigationResult.Success(AuthenticationDestination, isRootWorkflow = true),
        )
        // Records the state values that the controller emits, read here as an error flag.
        val errors = controller.state.test()

        controller.dispatchAction { commands += it }
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        // After a failed detection no command is sent, even once the delay has passed, and the
        // last state is true.
        assertEquals(emptyList<Command>(), commands)
        assertEquals(true, errors.values().last())

        // Runs detection again, which takes the second scripted result. The root is set without
        // advancing virtual time any further, and the error flag drops back to false.
        controller.startDetection()
        assertEquals(false, errors.values().last())
        assertEquals(listOf<Command>(Command.SetRoot(AuthenticationDestination)), commands)
    }
}
