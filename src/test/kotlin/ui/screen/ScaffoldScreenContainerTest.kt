package ui.screen

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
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

// A plain Application: the building blocks need no app graph.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScaffoldScreenContainerTest {

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> =
        nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    @Test
    fun screenContainerShowsTopBarButtonAndSnackbarInTheAppTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val title = mutableStateOf("My rides")
        var clicks = 0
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
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.requireViewById<ViewGroup>(android.R.id.content)
        val root = (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        val shown = texts(root.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(shown.toString(), shown.containsAll(listOf("My rides", "Book ride", "Ride booked")))

        // the button's click reaches its callback
        val button = nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Book ride" } == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)

        // the title follows the screen's state
        title.value = "Past rides"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(root.semanticsOwner.unmergedRootSemanticsNode).contains("Past rides"))
    }

    @Test
    fun snackbarShowsItsTextAndRunsItsAction() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        controller.setup()
        var undone = false
        val snackbar = activity.showSnackbar(
            text = ErrorMessage.fromText("Ride cancelled"),
            actionText = ErrorMessage.fromText("Undo"),
            onAction = { undone = true },
        )
        snackbar.show()
        shadowOf(Looper.getMainLooper()).idle()

        val view = snackbar.view
        assertEquals("Ride cancelled", view.requireViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        val action = view.requireViewById<Button>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Undo", action.text.toString())
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(undone)
    }
}
