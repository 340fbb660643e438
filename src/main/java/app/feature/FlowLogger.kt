/*
 * Adds INFO-level logging of every state, change and action to knot builders under a caller-given
 * tag: one extension serves composite knots, the other plain knots. Each watcher hands Logger.log
 * a lambda rather than a built string.
 */
package app.feature

import de.halfbit.knot3.CompositeKnotBuilder
import de.halfbit.knot3.KnotBuilder
import logging.LogLevel
import logging.Logger

/**
 * Call while building the composite knot; watchAll watchers observe each item without altering it.
 */
fun <State : Any> CompositeKnotBuilder<State>.attachFlowLogging(tag: String) {
    state { watchAll { logFlowState(tag, it) } }
    changes { watchAll { logFlowChange(tag, it) } }
    actions { watchAll { logFlowAction(tag, it) } }
}

fun <State : Any, Change : Any, Action : Any> KnotBuilder<State, Change, Action>.attachStoreLogging(tag: String) {
    state { watchAll { logCoreState(tag, it) } }
    changes { watchAll { logCoreChange(tag, it) } }
    actions { watchAll { logCoreAction(tag, it) } }
}

/**
 * The Core and Flow helpers write identical text, so their log lines are told apart only by tag.
 */
private fun logCoreAction(tag: String, action: Any) =
    Logger.log(LogLevel.INFO, tag) { "action: $action" }

private fun logFlowAction(tag: String, action: Any) =
    Logger.log(LogLevel.INFO, tag) { "action: $action" }

private fun logCoreState(tag: String, state: Any) =
    Logger.log(LogLevel.INFO, tag) { "state: $state" }

private fun logFlowState(tag: String, state: Any) =
    Logger.log(LogLevel.INFO, tag) { "state: $state" }

private fun logCoreChange(tag: String, change: Any) =
    Logger.log(LogLevel.INFO, tag) { "change: $change" }

private fun logFlowChange(tag: String, change: Any) =
    Logger.log(LogLevel.INFO, tag) { "change: $change" }
