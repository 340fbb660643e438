/*
 * Turns each incoming support message into a dialog state. It looks up the user's SelvaTec contact
 * details and a provider support email, then publishes the first state whose data is present. The
 * init block collects the channel's messages in viewModelScope for the model's lifetime. mapLatest
 * cancels a lookup still running when a newer message arrives, and collectLatest likewise drops an
 * older state still waiting for a screen, so only the newest message reaches the user.
 */
package app.selvatec.contact

import androidx.lifecycle.viewModelScope
import app.selvatec.contact.ContactSupportInfo.GenericError
import app.selvatec.contact.ContactSupportInfo.SelvaTec
import app.selvatec.contact.ContactSupportInfo.ProviderEmail
import app.user.GetUserProfileAction
import app.userprofile.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import result.Result2
import support.SupportEmailSource
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

class ContactSelvaTecSupportViewModel(
    listener: SupportChannel,
    private val getUserProfileAction: GetUserProfileAction,
    private val getSupportEmailAddressAction: SupportEmailSource,
) : ContactSelvaTecViewModelBase() {
    /**
     * With no replay or buffer, emit suspends until each current subscriber takes the state, and a
     * later subscriber never sees it.
     */
    private val stateFlow =
        MutableSharedFlow<ContactSupportInfo>()

    override val state: Flow<ContactSupportInfo> = stateFlow

    init {
        viewModelScope.launch {
            listener
                .messages
                .mapLatest { resolveSupportDetails(it) }
                .collectLatest { (message, selvaTecDetails, providerEmail) ->
                    val state = when {
                        // Precedence: SelvaTec details first, then a non-blank provider email, then
                        // a generic error.
                        selvaTecDetails != null -> {
                            SelvaTec(
                                message,
                                selvaTecDetails.email,
                                selvaTecDetails.subject,
                                selvaTecDetails.body,
                            )
                        }

                        // Example: an email of only spaces counts as missing, so with no SelvaTec
                        // details the result is GenericError.
                        !providerEmail.isNullOrBlank() -> {
                            ProviderEmail(
                                message,
                                providerEmail,
                            )
                        }

                        else -> {
                            GenericError(
                                message,
                            )
                        }
                    }
                    // The state waits for the screen to collect (it collects only while started),
                    // so one resolved while it does not is shown once it does.
                    stateFlow.subscriptionCount.first { it > 0 }
                    stateFlow.emit(state)
                }
        }
    }

    /**
     * Runs the profile lookup, then the email lookup, one after the other; a non-success result
     * from either becomes null in the triple.
     */
    private suspend fun resolveSupportDetails(message: String): Triple<String, UserProfile.SelvaTecSupportDetails?, String?> {
        val selvaTecDetails = loadUserProfile().getOrNull()
        val providerEmail = loadSupportEmail().getOrNull()
        val supportDetails = Triple(
            message,
            selvaTecDetails,
            providerEmail,
        )
        return supportDetails
    }

    private suspend fun loadUserProfile(): Optional<UserProfile.SelvaTecSupportDetails> {
        // Only Result2.ApiSuccess can yield details; any other result gives empty without logging.
        return when (val result = getUserProfileAction.execute()) {
            is Result2.ApiSuccess -> {
                val response = result.value
                val contactDetails = response.selvaTecContactDetails
                // The level check skips the log call when error logging is off.
                if (contactDetails == null && Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(
                        this,
                        "SelvaTec contact support details are null.",
                        null,
                    )
                }
                Optional.ofNullable(contactDetails)
            }

            else -> {
                Optional.empty()
            }
        }
    }

    /**
     * Only SupportEmailResult.Success yields a value; an empty or blank address still passes here
     * and is filtered when the state is chosen.
     */
    private suspend fun loadSupportEmail(): Optional<String> {
        return when (val value = getSupportEmailAddressAction.fetchSupportEmail()) {
            is SupportEmailSource.SupportEmailResult.Success -> {
                Optional.of(value.email)
            }

            else -> {
                Optional.empty()
            }
        }
    }
}
