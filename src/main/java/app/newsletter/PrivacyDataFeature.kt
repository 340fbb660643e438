/*
 * Turns a stream of profile privacy settings into view state for a settings screen with switches.
 * Each result from the injected source becomes a success or failure change in privacyDataFlow,
 * which registerEvents observes, and the reducers in registerChanges fold those changes into
 * ViewState. The first result decides the state: data gives Ready and an error gives Completed.
 * Later data refreshes Ready, and later errors are ignored.
 */
package app.newsletter

import app.feature.Feature
import app.feature.observeFlow
import app.settings.Switch
import app.settings.ViewState
import app.settings.profile.ProfileSettingsSource
import errors.ErrorCode
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import de.halfbit.knot3.PrimeBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.connectivity.ActionOutcome
import result.Result2
import text.ref.ErrorMessage

class PrivacyDataFeature(
    private val getPrivacyDataAction: ProfileSettingsSource,
) : Feature {
    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> { configureStore() }
    }

    private fun FeatureBuilder.configureStore() {
        changes { registerChanges() }
        events { registerEvents() }
    }

    private fun PrimeBuilder.ChangesBuilder<Any, Any, Any>.registerChanges() {
        // Only Initial and Ready react to data, so any other state, such as Completed after an
        // early failure, stays as it is.
        reduce<PrivacyDataChange.PrivacyDataSuccess> { change ->
            when (this) {
                ViewState.Initial -> {
                    val data = change.data
                    // Each nullable setting becomes a Switch only when it has a value, and a null
                    // value leaves that switch null.
                    result(
                        ViewState.Ready(
                            privacyPolicyUrl = data.privacyPolicyUrl,
                            userVersion = data.userVersion,
                            userEmail = data.userEmail,
                            receipt = data.receipt?.let(::Switch),
                            newsletter = data.newsletter?.let(::Switch),
                            tracking = data.tracking?.let(::Switch),
                            marketingVisible = data.marketingEnabled,
                            rideUpdateIsVisible = data.rideUpdatesEnabled,
                        ),
                    )
                }

                is ViewState.Ready -> {
                    // Fields of Ready not listed here are kept, and each switch is merged through
                    // updatedWith. For example, new data true with an existing switch gives a copy
                    // with enabled true, new data false with no switch gives Switch(false), and
                    // new data null sets the switch to null.
                    val newState = this.copy(
                        privacyPolicyUrl = change.data.privacyPolicyUrl,
                        userVersion = change.data.userVersion,
                        userEmail = change.data.userEmail,
                        receipt = this.receipt.updatedWith(change.data.receipt),
                        newsletter = this.newsletter.updatedWith(change.data.newsletter),
                        tracking = this.tracking.updatedWith(change.data.tracking),
                        marketingVisible = change.data.marketingEnabled,
                        rideUpdateIsVisible = change.data.rideUpdatesEnabled,
                    )
                    // When the refreshed data matches the current state, the current instance is
                    // returned rather than the equal copy.
                    if (this == newState) {
                        result(this)
                    } else {
                        result(newState)
                    }
                }

                else -> result(this)
            }
        }

        reduce<PrivacyDataChange.PrivacyDataFailure> { change ->
            when (this) {
                // A failure ends loading only before the first data arrives; once the state is
                // Ready, errors leave the shown settings unchanged.
                ViewState.Initial -> result(ViewState.Completed(errorMessage = change.message))
                else -> result(this)
            }
        }
    }

    private fun EventsBuilder.registerEvents() {
        observeFlow { privacyDataFlow() }
    }

    private fun privacyDataFlow(): Flow<PrivacyDataChange> {
        // The source is invoked once and each emitted result maps to exactly one change.
        return getPrivacyDataAction().map { result ->
            when (result) {
                is Result2.ApiSuccess -> PrivacyDataChange.PrivacyDataSuccess(data = result.value)
                is Result2.ApiFailure -> {
                    // Connectivity and Unknown use fixed message resources, while Known passes on
                    // the message carried by the error itself.
                    when (result.error) {
                        ActionOutcome.Connectivity -> PrivacyDataChange.PrivacyDataFailure(
                            message = ErrorMessage.fromResource(ErrorCode.CONNECTIVITY),
                        )

                        is ActionOutcome.Known -> {
                            PrivacyDataChange.PrivacyDataFailure(
                                message = result.error.message,
                            )
                        }

                        ActionOutcome.Unknown -> {
                            PrivacyDataChange.PrivacyDataFailure(
                                message = ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR),
                            )
                        }
                    }
                }
            }
        }
    }

    sealed class PrivacyDataChange {
        data class PrivacyDataSuccess(val data: ProfileSettingsSource.Data) : PrivacyDataChange()

        /**
         * The nullable message goes unchanged into Completed when the failure arrives first.
         */
        data class PrivacyDataFailure(val message: ErrorMessage?) : PrivacyDataChange()
    }
}

/** The switch for a newly loaded setting: kept with its pending change, or gone when the setting is not offered. */
private fun Switch?.updatedWith(enabled: Boolean?): Switch? =
    enabled?.let { this?.copy(enabled = it) ?: Switch(it) }
