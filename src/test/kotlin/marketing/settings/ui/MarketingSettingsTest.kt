package marketing.settings.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.destination.PrivacyDestination
import app.navigation.extensions.NavigatorProvider
import backend.Backend
import com.dormeria.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.DeviceStartRunner

/** C3: the started app's marketing settings list both marketing channels with their switches, read from the marketing tool. */
@RunWith(DeviceStartRunner::class)
class MarketingSettingsTest {
    private val backend = Backend.start(8080)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theSettingsShowThePushAndMessageCenterChannels() {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.dormeria.ui.screens.main.MainActivity") as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        // The splash (2 s) must be over, with the sign-in screen shown, before the app navigates.
        awaitTexts(activity) { activity.getString(R.string.login_phone_headline) in it }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        (activity as NavigatorProvider).callbacks.navigate(PrivacyDestination.MarketingSettingsDestination)
        val shown = awaitTexts(activity) { "Offers and news in the message center" in it }
        assertTrue(shown.toString(), shown.containsAll(listOf("Offers and news", "Offers and news as push notifications", "Offers and news in the message center")))
    }

    private fun awaitTexts(activity: Activity, check: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if (check(shown)) break
            Thread.sleep(50)
        }
        return shown
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
