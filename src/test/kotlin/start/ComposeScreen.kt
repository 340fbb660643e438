package start

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dormeria.R
import com.dormeria.ui.screens.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Reads a running screen as Compose's test rule does: before each read every Compose root in the view tree is
 * measured and laid out (under Robolectric nothing else lays it out, so an unread screen keeps stale semantics),
 * then its semantics tree is read; visible TextViews are read too. Waits run the main looper's clock in
 * frame-sized steps, so Compose's frames, the view models' delays and the app's handlers run as on a device.
 */
@OptIn(ExperimentalComposeUiApi::class)
class ComposeScreen(private val view: () -> View) {
    constructor(activity: Activity) : this({ activity.window.decorView })

    /** Every node of the laid-out Compose roots' unmerged semantics trees. */
    fun nodes(): List<SemanticsNode> = roots(view()).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /** The texts shown: visible TextViews, and the Compose nodes' texts and field contents. */
    fun texts(): List<String> = textViews(view()) + nodes().flatMap { it.ownTexts() }

    /** The clickable node that shows [text] or holds the node that does, once it shows. */
    fun clickable(text: String): SemanticsNode {
        var node: SemanticsNode? = await { nodes().firstOrNull { text in it.ownTexts() } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node ?: error("nothing clickable holds \"$text\"")
    }

    fun click(text: String) {
        clickable(text).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Waits until all of [wanted] show; gives all texts shown. */
    fun awaitTexts(vararg wanted: String): List<String> = await { texts().takeIf { it.containsAll(wanted.asList()) } }

    /** Runs the main looper until [read] gives a value; on time-out fails with the texts shown. */
    fun <T : Any> await(read: () -> T?): T {
        var value: T? = null
        idleUntil({ "the screen shows ${texts()}" }) { read().also { value = it } != null }
        return value!!
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() })
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun textViews(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.ownTexts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map { it.text }
}

/** Runs the main looper's clock in frame-sized steps (real time passing too, for the app's worker threads) until [done], for 10 s at most. */
fun idleUntil(failure: () -> String = { "timed out" }, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline, failure)
        restartComposeDispatcher()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(5)
    }
}

/**
 * Runs the main looper's tasks one at a time, with real time passing, until [done], for 10 s at most: for a screen whose
 * progress animation runs on and never lets the looper idle.
 */
fun runTasksUntil(failure: () -> String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline, failure)
        shadowOf(Looper.getMainLooper()).runOneTask()
    }
}

/**
 * Compose's main-thread dispatcher (AndroidUiDispatcher.Main, which runs recompositions and effects) lives as long as
 * the sandbox. When an earlier test ended with a dispatch scheduled, Robolectric's reset dropped the looper message and
 * the frame callback that would run it, and the dispatcher, still marked as scheduled, never runs its tasks again: the
 * screen keeps its first composition. Posting its callback again, as its own dispatch does, sets it going.
 */
private fun restartComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
    if (field("scheduledTrampolineDispatch") == true) {
        val callback = field("dispatchCallback")
        (field("handler") as Handler).post(callback as Runnable)
        dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }
}

/** Starts the app's MainActivity as a device does and waits out the splash until the first screen (the phone sign-in) shows. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
    ComposeScreen(it).awaitTexts(it.getString(R.string.login_phone_headline))
}
