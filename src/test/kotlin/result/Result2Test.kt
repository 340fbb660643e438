/*
 * Plain unit tests for the Result2 helpers and the ActionOutcome error factories. mapSuccess and
 * flatMap must transform only an ApiSuccess, and a failure must come back equal to the input.
 * valueOrNull yields the value or null. Each ActionOutcome factory must carry its expected
 * ErrorMessage.
 */
package result

import app.connectivity.ActionOutcome
import errors.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import text.ref.ErrorMessage

class Result2Test {

    @Test
    fun successIsMappedAndChainedWhileAFailurePassesUnchanged() {
        val ok: Result2<Int, ActionOutcome> = success(2)
        val failed: Result2<Int, ActionOutcome> = ActionOutcome.connectivity()

        assertEquals(Result2.ApiSuccess(3), ok.mapSuccess { it + 1 })
        // The flatMap lambda returns a new Result2 and changes the value type, here from 2 to "2".
        assertEquals(Result2.ApiSuccess("2"), ok.flatMap { success(it.toString()) })
        assertEquals(failed, failed.mapSuccess { it + 1 })
        assertEquals(failed, failed.flatMap { success(it.toString()) })
        assertEquals(2, ok.valueOrNull())
        // For the failure, the value is read through ResultFactory and is expected to be null.
        assertNull(ResultFactory.valueOrNull(failed))
    }

    @Test
    fun actionOutcomesCarryTheirMessages() {
        val connectivity = ActionOutcome.connectivityError().error
        // The error of connectivityError() is the Connectivity object itself.
        assertEquals(ActionOutcome.Connectivity, connectivity)
        assertEquals(ErrorMessage.fromResource(ErrorCode.CONNECTIVITY), connectivity.message)
        assertEquals(ErrorMessage.fromResource(ErrorCode.UNKNOWN), ActionOutcome.unknownError().error.message)
        val known = ErrorMessage.fromText("Card declined")
        // withMessage keeps the given message unchanged.
        assertEquals(known, ActionOutcome.withMessage(known).error.message)
    }
}
