package app.navigation2

import app.destination.Destination
import app.navigation2.Navigator.NavigationResult
import app.retry.fibonacciDelays
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import logging.LogLevel
import logging.Logger
import logging.logWarning

/**
 * Pipeline of [RouteBlock]s resolving a [NavigationResult].
 */
class NavigationPipeline {
    /**
     * Flat [List] of pipeline blocks which get processed sequentially
     * until the first block emits a [Result]
     *
     * A [Result] represents a [Destination] along with metadata to inform the entry point
     * about the current workflow.
     */
    private val blocks = mutableListOf<RouteBlock>()

    /**
     * Adds next pipeline [block] to the flat [blocks] list
     */
    fun addBlock(block: RouteBlock) {
        blocks.add(block)
    }

    /**
     * Runs sequentially through the [blocks] until the first emitted [Result]
     */
    suspend fun runBlocks(): NavigationResult {
        // firstOrNull stops collection at the first emitted result, so later blocks never run;
        // when no block yields a result the pipeline resolves to an empty Success.
        return BlockFlow(blocks.asFlow(), this@NavigationPipeline).firstOrNull()
            ?: NavigationResult.Success()
    }

    /**
     * Resolve route block with a retry strategy. Before each attempt to run the [block]
     * this function waits for the first value of the provided [sequence], in seconds.
     *
     * @return the first successful routing attempt, which is a [Result],
     * or null if the block returned no result
     *
     * @throws [CancellationException]
     */
    private suspend fun resolveWithRetries(block: RouteBlock, sequence: Sequence<Long> = fibonacciDelays()): NavigationResult? {
        val logger = Logger
        try {
            // The first attempt also waits for the head of the sequence before running the block;
            // the value is seconds, hence the factor of 1000.
            delay(sequence.first() * 1000)
            return block()?.let { result ->
                NavigationResult.Success(
                    destination = result.destination,
                    isRootWorkflow = result.isRootWorkflow
                )
            }
        } catch (exception: IOException) {
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.warn(block, "Could not determine result", exception)
            }
            // Connectivity errors are not retried and end the pipeline at once, since a non-null
            // result stops the flow.
            return NavigationResult.ConnectivityFailure
        } catch (exception: CancellationException) {
            // We simply rethrow cancellation exception allowing cancelling the runBlocks coroutine
            logWarning(block, exception)
            // Rethrown rather than mapped to a failure so the coroutine running runBlocks is
            // cancelled.
            throw exception
        } catch (exception: OutdatedAppException) {
            // Outdated app version: retry once after 24 hours
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.warn(block, "Could not determine result. App version is outdated.", exception)
            }
            // The retry uses a one-element sequence of 86400 seconds, so the block waits a day
            // before its next run.
            return resolveWithRetries(block, sequenceOf(86400L))
        } catch (exception: Exception) {
            if (logger.isLoggable(LogLevel.ERROR)) {
                logger.error(block, "Could not determine result", exception)
            }

            // When elements remain, the next attempt drops the head and waits on the following
            // delay.
            return if (sequence.iterator().hasNext()) {
                resolveWithRetries(block, sequence.drop(1))
            } else {
                NavigationResult.GenericFailure
            }
        }
    }

    /**
     * @property destination destination the entry point will navigate to
     * @property isRootWorkflow whether the destination starts a root workflow
     */
    data class Result(val destination: Destination, val isRootWorkflow: Boolean = false)

    /**
     * Specific [Flow] for [RouteBlock]
     */
    private class BlockFlow(
        private val source: Flow<RouteBlock>, private val pipeline: NavigationPipeline
    ): Flow<NavigationResult> {
        override suspend fun collect(collector: FlowCollector<NavigationResult>) {
            source.collect(BlockCollector(collector, pipeline))
        }

        /**
         * Specific [FlowCollector] for [RouteBlock]
         */
        private class BlockCollector(
            private val collector: FlowCollector<NavigationResult>,
            private val pipeline: NavigationPipeline
        ) : FlowCollector<RouteBlock> {
            override suspend fun emit(value: RouteBlock) {
                // Only non-null results are emitted downstream
                pipeline.resolveWithRetries(value)?.let {
                    // A null from resolveWithRetries means the block had no result, so collection
                    // moves on to the next block.
                    collector.emit(it)
                }
            }
        }
    }
}

/**
 * [RouteBlock] wraps a lambda function taking no arguments and
 * returning a [NavigationPipeline.Result] or null
 */
typealias RouteBlock = suspend () -> NavigationPipeline.Result?
