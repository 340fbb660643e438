/*
 * Renders the app's Compose scaffold and its view-based snackbar in a bare ComponentActivity under
 * Robolectric. The first test puts ScaffoldScreenContainer in the activity with a title held in a
 * MutableState and reads what is drawn through ComposeScreen. The second test shows a snackbar
 * from showSnackbar, runs the main looper by hand, and reads the snackbar's Material views by
 * their ids.
 */
package ui.screen

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import android.widget.Button
import android.widget.TextView
import com.dormeria.passenger.R
import text.ref.ErrorMessage
import ui.feedback.showSnackbar
import app.ui.composables.RoundedFilledButton
import app.ui.composables.TopAppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen

// A plain Application: the building blocks need no app graph.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScaffoldScreenContainerTest {

    @Test
    fun screenContainerShowsTopBarButtonAndSnackbarInTheAppTheme() {
        // setup() takes the activity through create, start and resume, so setContent composes at
        // once.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The top bar reads state.value, so writing to this state recomposes the title.
        val title = mutableStateOf("My rides")
        var clicks = 0
        // LaunchedEffect(Unit) shows the snackbar once, on first composition.
        activity.setContent {
            ScaffoldScreenContainer(
                content = { _, snackbarHostState ->
                    RoundedFilledButton(text = "Book ride") { clicks++ }
                    LaunchedEffect(Unit) { snackbarHostState.showSnackbar("Ride booked") }
                },
                state = title,
                topBar = { state -> TopAppBar(title = state.value) {} },
            )
        }
        val screen = ComposeScreen(activity)
        screen.awaitTexts("My rides", "Book ride", "Ride booked")

        // the button's click reaches its callback
        screen.click("Book ride")
        // One click must reach the callback exactly once.
        assertEquals(1, clicks)

        // the title follows the screen's state
        title.value = "Past rides"
        screen.awaitTexts("Past rides")
    }

    @Test
    fun snackbarShowsItsTextAndRunsItsAction() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val activity = controller.get()
        // The theme is set before setup(), so it is already in place when the activity is created.
        activity.setTheme(R.style.AppTheme)
        controller.setup()
        var undone = false
        val snackbar = activity.showSnackbar(
            text = ErrorMessage.fromText("Ride cancelled"),
            actionText = ErrorMessage.fromText("Undo"),
            onAction = { undone = true },
        )
        snackbar.show()
        // Runs the main looper's queued work, so the snackbar is actually shown before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        val view = snackbar.view
        // snackbar_text and snackbar_action are the Material library's ids for the snackbar's
        // message and button.
        assertEquals("Ride cancelled", view.requireViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        val action = view.requireViewById<Button>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Undo", action.text.toString())
        action.performClick()
        // The click's callback runs only once the looper is idled, which is why idle comes before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(undone)
    }
}
