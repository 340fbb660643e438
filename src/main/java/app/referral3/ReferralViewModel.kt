/*
 * Loads referral data once when constructed and either publishes it as a ready state or emits a
 * one-shot prompt event. The private state flow drives isIdle, isLoaded and referralData, while
 * the effects flow feeds promptEvents. After either branch the prompt is recorded as shown.
 */
package app.referral3

import app.config.AppLink
import app.prompt.SetReferralPromptShownAction
import app.referral.ReferralMessages
import app.referral2.InitialReferralDataProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import referral.ReferralData
import result.getOrNull
import text.ref.ErrorMessage

class ReferralViewModel(
    appName: String,
    getInitialReferralDataAction: InitialReferralDataProvider,
    setReferralPromptShownAction: SetReferralPromptShownAction,
    appLink: AppLink,
) : ReferralPromptViewModel() {

    private val state: MutableStateFlow<PromptState> = MutableStateFlow(PromptState.Initial)
    private val effects: MutableSharedFlow<ShowReferralPrompt> = MutableSharedFlow()

    init {
        // Without usable referral data the prompt event is emitted instead of a ready state.
        viewModelScope.launch {
            // Data with no invites left is treated the same as a failed load, so it takes
            // the prompt-event path.
            val initialReferralData = getInitialReferralDataAction.load().getOrNull()?.takeIf { it.invitesLeft > 0 }
            if (initialReferralData != null) {
                check(state.value == PromptState.Initial) { "Unexpected" }
                state.value = PromptState.Ready(
                    appName = appName,
                    description = initialReferralData.description,
                    code = initialReferralData.code,
                    invitesLeft = initialReferralData.invitesLeft,
                    appUrl = appLink.appUrl,
                )
            } else {
                // The shared flow has no replay, so an emit with no collector would be lost; this
                // suspends until promptEvents is collected.
                effects.subscriptionCount.first { it > 0 }
                effects.emit(ShowReferralPrompt)
            }
            // If no collector ever arrives, this is reached only after the event is delivered, or
            // never if the scope is cancelled first.
            setReferralPromptShownAction.invoke()
        }
    }

    override val promptEvents: Flow<Unit> = effects
        .filterIsInstance<ShowReferralPrompt>()
        .map { Unit }

    /**
     * This is true only while Initial and is always the inverse of isLoaded; distinctUntilChanged
     * suppresses repeats.
     */
    override val isIdle: Flow<Boolean> = state.map {
        when (it) {
            is PromptState.Ready -> false
            PromptState.Initial -> true
        }
    }.distinctUntilChanged()

    override val isLoaded: Flow<Boolean> = state.map {
        when (it) {
            is PromptState.Ready -> true
            PromptState.Initial -> false
        }
    }.distinctUntilChanged()

    /**
     * Nothing is emitted while the state is Initial, so collectors wait until Ready is set.
     */
    override val referralData: Flow<ReferralData> = state
        .filterIsInstance<PromptState.Ready>()
        .map {
            ReferralData(
                description = it.description,
                invitationsLeft = it.invitesLeft,
                code = it.code,
                message = ErrorMessage.fromResource(
                    ReferralMessages.shareMessage,
                    it.code,
                    it.appUrl,
                    it.appName,
                )
            )
        }
}
