/*
 * Turns each submit request into a UI event: its payment type is fetched through the StateBuilder,
 * and the result becomes OpenSelvaTecUrl on success or Error carrying the failure's message.
 */
package app.selvatec.add

import kotlinx.coroutines.flow.FlowCollector
import selvatec.form.StateBuilder
import result.Result2

internal class PerformFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val getSelvaTecUrlAction: StateBuilder
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must carry only SubmitRequested; any other value makes the cast throw before
        // anything is emitted.
        downstream.emit(
            (value as AddressFormatter.SubmitRequested).value
                .let { paymentType -> getSelvaTecUrlAction.fetch(paymentType) }
                .let { result ->
                    when (result) {
                        is Result2.ApiFailure -> SelvaTecEvent.Error(result.value.message)
                        is Result2.ApiSuccess -> SelvaTecEvent.OpenSelvaTecUrl(result.value)
                    }
                }
        )
    }
}
