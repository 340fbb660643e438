/*
 * Handles the receipt switch in the settings view state. A Checked change is ignored, turns the
 * switch back off when no email is known, or stores a pending operation and emits a SetReceipt
 * action. That action calls the receipt service. The service result comes back as a Success or
 * Failure change that carries the same action. Those changes apply only while their action equals
 * the pending one, so a reply to any other request leaves the state alone.
 */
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
import knot.FeatureKnot
import de.halfbit.knot3.Effect

/**
 * The service is called once for each SetReceipt action performed below.
 */
internal class ReceiptFlow(
    private val setUserReceiptAction: ReceiptService
) : Feature {
    override fun register(knot: FeatureKnot) {
        // Reducers take ReceiptChange values and may emit SettingsAction values. The actions block
        // turns SetReceipt back into ReceiptChange.
        knot.registerPrime<ReceiptChange, SettingsAction> {
            changes {
                reduce<ReceiptChange.Checked> { change ->
                    when (val readyState = this) {
                        is ViewState.Ready -> when {
                            // With no receipt loaded, the state stays as it is and no action is
                            // emitted.
                            readyState.receipt == null -> only(readyState)
                            // The switch is already in the requested position, so nothing is sent;
                            // for example, isEnabled true with on true.
                            readyState.receipt.isEnabled == change.on -> only(readyState)
                            // Without an email the switch goes back off and the missing email is signalled
                            readyState.userEmail == null -> Effect.WithAction(
                                readyState.copy(
                                    receipt = readyState.receipt.copy(
                                        enabled = false
                                    )
                                ),
                                ReceiptEvent.Dialog(missingEmailInfo()).wrapEvent()
                            )
                            else -> {
                                // The request captures the current user version and email, both
                                // read from the Ready state.
                                val action =
                                    SettingsAction.SetReceipt(readyState.userVersion, readyState.userEmail, change.on)
                                // The enabled flag stays unchanged until Success. The operation
                                // records the requested value and the action, so replies can be
                                // matched to it later.
                                Effect.WithAction(
                                    readyState.copy(
                                        receipt = readyState.receipt.copy(operation = Switch.Operation(change.on, action))
                                    ),
                                    action
                                )
                            }
                        }
                        else -> Effect.WithAction(readyState, null)
                    }
                }
                // On Success, the state takes the version and on value returned by the service,
                // which may differ from what was requested, and clears the pending operation.
                reduce<ReceiptChange.Checked.Success> { change ->
                    when (val rs = this) {
                        is ViewState.Ready -> when {
                            rs.receipt == null -> only(rs)
                            // Only the result of the pending request is applied
                            change.action == rs.receipt.operation?.action -> only(
                                rs.copy(
                                    userVersion = change.version,
                                    receipt = rs.receipt.copy(enabled = change.on, operation = null)
                                )
                            )
                            else -> only(rs)
                        }
                        else -> Effect.WithAction(rs, null)
                    }
                }
                // On Failure, enabled keeps its previous value and the operation is cleared. A
                // null message clears it without emitting any error signal.
                reduce<ReceiptChange.Checked.Failure> { change ->
                    when (val rs = this) {
                        is ViewState.Ready -> when {
                            rs.receipt == null -> only(rs)
                            // Only the result of the pending request is applied
                            change.action == rs.receipt.operation?.action -> Effect.WithAction(
                                rs.copy(receipt = rs.receipt.copy(operation = null)),
                                change.message?.let { msg -> ReceiptEvent.Error(msg).wrapEvent() }
                            )
                            else -> only(rs)
                        }
                        else -> Effect.WithAction(rs, null)
                    }
                }
            }
            // Each SetReceipt action is mapped to exactly one Success or Failure change carrying
            // that action.
            actions {
                flowPerform<SettingsAction.SetReceipt> {
                    map {
                        // ReceiptService is invoked as a function with the version, email and
                        // requested state from the action.
                        val result = setUserReceiptAction(it.version, it.email, it.on)
                        when (result) {
                            is Result2.ApiSuccess -> ReceiptChange.Checked.Success(result.value.userVersion, result.value.isReceipt, it)
                            is Result2.ApiFailure -> {
                                // Every failure becomes a Failure change with a non-null message:
                                // Unknown uses the default code and Known keeps its own message.
                                when (result.error) {
                                    ActionOutcome.Unknown -> ReceiptChange.Checked.Failure(
                                        ErrorMessage(ErrorCode.Default),
                                        it
                                    )
                                    // A lost connection is reported as such.
                                    ActionOutcome.Connectivity -> ReceiptChange.Checked.Failure(
                                        ErrorMessage(ErrorCode.CONNECTIVITY),
                                        it
                                    )
                                    is ActionOutcome.Known -> ReceiptChange.Checked.Failure(result.error.message, it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Success and Failure are nested in Checked but extend ReceiptChange directly, so neither is a
     * subtype of Checked.
     */
    sealed class ReceiptChange {
        data class Checked(val on: Boolean) : ReceiptChange() {
            /**
             * The action is compared with the pending operation's action by data class equality,
             * so all three of its fields must match.
             */
            data class Success(val version: Int, val on: Boolean, val action: SettingsAction.SetReceipt) : ReceiptChange()
            data class Failure(val message: ErrorMessage?, val action: SettingsAction.SetReceipt) : ReceiptChange()
        }
    }
}
