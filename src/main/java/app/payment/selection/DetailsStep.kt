package app.payment.selection

import kotlinx.coroutines.flow.MutableStateFlow
import registration.FormPhase

/** Runs [block] on the form's phase and its details step while the details step is the one shown; else does nothing. */
internal inline fun MutableStateFlow<FormPhase>.withDetailsStep(block: FormPhase.Ready.(FormPhase.Ready.Details) -> Unit) {
    val phase = value
    if (phase is FormPhase.Ready) (phase.step as? FormPhase.Ready.Details)?.let { phase.block(it) }
}
