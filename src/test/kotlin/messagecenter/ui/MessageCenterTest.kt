package messagecenter.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.destination.MessageCenterDestination
import app.navigation.extensions.NavigatorProvider
import app.onboarding.MarketingMessage
import app.onboarding.MarketingState
import app.onboarding.MessageCenterViewModel
import app.onboarding.ViewEvent
import app.slide.DoesUserRequireSlideMessageUseCase
import app.slide.RegisterUserDoesNotRequireSlideMessageUseCase
import app.format.TimeModule
import app.di4.PhoneNumberFragmentTest
import app.marketing.MarketingFacade
import app.navigation.ScreenFragments
import kotlinx.coroutines.flow.flowOf
import marketing.MarketingConsentStream
import backend.Backend
import com.dormeria.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import marketing.DeleteMarketingMessagesUseCase
import marketing.MarketingConsentStream.MarketingConsentState
import marketing.OptInToMarketingUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import result.success
import start.DeviceStartRunner

/** C4: the message center, opened from the started app, and its inbox listing and deleting messages. */
@RunWith(DeviceStartRunner::class)
class MessageCenterTest {
    private val backend = Backend.start(8080)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theStartedAppOpensTheMessageCenterOptedOutUntilMarketingIsOn() {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.dormeria.ui.screens.main.MainActivity") as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        // The splash (2 s) must be over, with the sign-in screen shown, before the app navigates.
        awaitTexts(activity) { activity.getString(R.string.login_phone_headline) in it }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        (activity as NavigatorProvider).callbacks.navigate(MessageCenterDestination)
        val shown = awaitTexts(activity) { "Turn on" in it }
        assertTrue(shown.toString(), shown.containsAll(listOf("Messages", "Turn on offers and news to receive messages here.", "Turn on")))
    }

    @Test
    fun theInboxListsMessagesNewestFirstAndKeepsDeletedOnesOutOfSelectAll() {
        val inbox = MutableStateFlow<Set<Any>>(setOf(message("1", 100), message("2", 300), message("3", 200)))
        val viewModel = MessageCenterViewModel(
            { inbox.map { MarketingConsentState.EnabledState.OptedIn(it) } },
            DoesUserRequireSlideMessageUseCase { false },
            RegisterUserDoesNotRequireSlideMessageUseCase { },
            DeleteMarketingMessagesUseCase { ids -> inbox.value = inbox.value.filterNot { (it as MarketingMessage).id in ids }.toSet() },
            OptInToMarketingUseCase { success(Unit) },
            TimeModule.instance.getTimeProvider(),
            TimeModule.instance.getTimeFormatter(),
        )
        assertEquals(listOf("2", "3", "1"), viewModel.awaitMessages { it.messages.size == 3 }.messages.map { it.id })

        viewModel.onEvent(ViewEvent.DeleteAction(setOf("3")))
        viewModel.awaitMessages { inbox.value.size == 2 }
        viewModel.onEvent(ViewEvent.SelectAllAction)
        assertEquals(setOf("1", "2"), viewModel.awaitMessages { it.selectedMessageIds.isNotEmpty() }.selectedMessageIds)
    }

    @Test
    fun aMessageOpensOnTheScreenTheNavigatorOpensForIt() {
        val facade = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MarketingFacade::class.java)) { _, _, _ -> null } as MarketingFacade
        MarketingFacade.instance = object : MarketingFacade by facade {
            override val consentStream = MarketingConsentStream { flowOf(MarketingConsentState.EnabledState.OptedIn(setOf(message("7", 100), message("8", 200)))) }
        }
        val activity = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenFragments.createFragment(MessageCenterDestination.MessageDestination("8")))
            .commitNow()

        val shown = awaitTexts(activity) { "Offer 8" in it }
        assertTrue(shown.toString(), "Offer 8" in shown && "Offer 7" !in shown)
    }

    private fun message(id: String, date: Long) = MarketingMessage(id, "Offer $id", date, isRead = false)

    private fun MessageCenterViewModel.awaitMessages(check: (MarketingState.WithMessagesState) -> Boolean): MarketingState.WithMessagesState {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (state.value as? MarketingState.WithMessagesState)?.takeIf(check)?.let { return it }
            Thread.sleep(50)
        }
        error("inbox state: ${state.value}")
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

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.run { measureAndLayoutForTest(); composeTexts(semanticsOwner.unmergedRootSemanticsNode) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
