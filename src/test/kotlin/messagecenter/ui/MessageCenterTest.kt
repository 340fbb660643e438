package messagecenter.ui

import app.destination.MessageCenterDestination
import app.onboarding.MarketingMessage
import app.onboarding.MarketingState
import app.onboarding.MessageCenterViewModel
import app.onboarding.ViewEvent
import app.slide.DoesUserRequireSlideMessageUseCase
import app.slide.RegisterUserDoesNotRequireSlideMessageUseCase
import app.format.TimeModule
import backend.Backend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import marketing.DeleteMarketingMessagesUseCase
import marketing.MarketingConsentStream.MarketingConsentState
import marketing.OptInToMarketingUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import result.success
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp

/** C4: the message center, opened from the started app, and its inbox listing and deleting messages. */
@RunWith(DeviceStartRunner::class)
class MessageCenterTest {
    private val backend = Backend.start(8080)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theStartedAppOpensTheMessageCenterOptedOutUntilMarketingIsOn() {
        val activity = startApp()
        activity.callbacks.navigate(MessageCenterDestination)
        ComposeScreen(activity).awaitTexts("Messages", "Turn on offers and news to receive messages here.", "Turn on")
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

    private fun message(id: String, date: Long) = MarketingMessage(id, "Offer $id", date, isRead = false)

    private fun MessageCenterViewModel.awaitMessages(check: (MarketingState.WithMessagesState) -> Boolean): MarketingState.WithMessagesState {
        idleUntil({ "inbox state: ${state.value}" }) { (state.value as? MarketingState.WithMessagesState)?.let(check) == true }
        return state.value as MarketingState.WithMessagesState
    }
}
