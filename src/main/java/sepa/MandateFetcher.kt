package sepa

import app.connectivity.ActionOutcome
import result.Result2

/** Loads what the SEPA form starts with. */
interface MandateFetcher {
    suspend fun fetchMandate(): Result2<SepaResult, ActionOutcome>
}
