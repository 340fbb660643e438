package app.newsletter

import app.feature.Feature
import app.feature.flowPerform
import app.settings.ReceiptEvent
import app.settings.SettingsAction
import app.settings.Switch
import app.settings.ViewState
import app.settings.profile.ReceiptService
import errors.ErrorCode
import kotlinx.coroutines.flow.map
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.Result2
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.Effect

/**
 * Handles the receipt switch: optimistic pending state, the service call, and applying only the
 * response that matches the pending request.
 */
internal class ReceiptFlow(
    private val setUserReceiptAction: ReceiptService
) : Feature {
    override fun register(knot: CompositeKnot<ViewState>) {
        knot.registerPrime<ReceiptChange, SettingsAction> {
            changes {
                reduce<ReceiptChange.Checked> { change ->
                    when (val readyState = this) {
                        is ViewState.Ready -> when {
                            // With no receipt settings loaded there is nothing to toggle, so the
                            // state is kept unchanged.
                            readyState.receipt == null -> a(readyState)
                            // A repeated check for the value already shown emits no request.
                            readyState.receipt.on == change.on -> a(readyState)
                            // Without an email the switch goes back off and the missing email is signalled
                            readyState.email == null -> b(
                                readyState.copy(
                                    receipt = readyState.receipt.copy(
                                        on = false
                                    )
                                ),
                                ReceiptEvent.IDontHaveEmail(missingEmailInfo()).wrapEvent()
                            )
                            else -> {
                                // The request carries the current version and email, and the same
                                // object is stored in op so later results can be matched to it by
                                // equality.
                                val action =
                                    SettingsAction.SetReceipt(readyState.version, readyState.email, change.on)
                                b(
                                    readyState.copy(
                                        receipt = readyState.receipt.copy(op = Switch.Op(change.on, action))
                                    ),
                                    action
                                )
                            }
                        }
                        else -> Effect.a_2(readyState, null)
                    }
                }
                // A result whose action differs from the pending op is stale or superseded and is
                // ignored, so an older response cannot overwrite a newer toggle.
                reduce<ReceiptChange.Checked.Success> { change ->
                    when (val rs = this) {
                        is ViewState.Ready -> when {
                            rs.receipt == null -> a(rs)
                            // Only the result of the pending request is applied
                            change.action == rs.receipt.op?.action -> a(
                                rs.copy(
                                    version = change.version,
                                    receipt = rs.receipt.copy(on = change.on, op = null)
                                )
                            )
                            else -> a(rs)
                        }
                        else -> Effect.a_2(rs, null)
                    }
                }
                // On a matching failure only op is cleared: on keeps the value the user chose and
                // is not rolled back here. A null message clears op without emitting an event.
                reduce<ReceiptChange.Checked.Failure> { change ->
                    when (val rs = this) {
                        is ViewState.Ready -> when {
                            rs.receipt == null -> a(rs)
                            // Only the result of the pending request is applied
                            change.action == rs.receipt.op?.action -> b(
                                rs.copy(receipt = rs.receipt.copy(op = null)),
                                change.message?.let { msg -> ReceiptEvent.Error(msg).wrapEvent() }
                            )
                            else -> a(rs)
                        }
                        else -> Effect.a_2(rs, null)
                    }
                }
            }
            actions {
                flowPerform<SettingsAction.SetReceipt> {
                    map {
                        // Each SetReceipt action is turned into exactly one Success or Failure
                        // change, and the original action travels with it for matching.
                        val result = setUserReceiptAction.execute(it.version, it.email, it.on)
                        when (result) {
                            is Result2.Success -> ReceiptChange.Checked.Success(result.value.version, result.value.on, it)
                            is Result2.Failure -> {
                                // The when is exhaustive over the outcomes, so a new outcome type
                                // must get a mapping here.
                                when (result.error) {
                                    ActionOutcome.DefaultErrorOutcome -> ReceiptChange.Checked.Failure(
                                        ErrorMessage(ErrorCode.Default),
                                        it
                                    )
                                    // This outcome is reported to the user as the ReCaptcha error
                                    // code.
                                    ActionOutcome.PaypalErrorCode -> ReceiptChange.Checked.Failure(
                                        ErrorMessage(ErrorCode.ReCaptcha),
                                        it
                                    )
                                    is ActionOutcome.PaypalErrorNetwork -> ReceiptChange.Checked.Failure(result.error.message, it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checked is a user toggle; Success and Failure are results tied to the action that caused
     * them.
     */
    sealed class ReceiptChange {
        data class Checked(val on: Boolean) : ReceiptChange() {
            data class Success(val version: Int, val on: Boolean, val action: SettingsAction.SetReceipt) : ReceiptChange()
            data class Failure(val message: ErrorMessage?, val action: SettingsAction.SetReceipt) : ReceiptChange()
        }
    }
}
