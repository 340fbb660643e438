/*
 * Adapts an upstream flow so each collection forwards every value through a PerformFlowCollector,
 * which replaces it downstream with the event built from the fetched URL result.
 */
package app.selvatec.add

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import selvatec.form.StateBuilder

internal class PerformFlow(
    private val upstream: Flow<Any?>,
    private val getSelvaTecUrlAction: StateBuilder
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            PerformFlowCollector(
                downstream = collector,
                getSelvaTecUrlAction = getSelvaTecUrlAction
            )
        )
    }
}
