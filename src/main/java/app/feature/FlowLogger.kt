package app.feature

import logging.LogLevel
import logging.Logger
import xg.c_2
import xg.l_2

/**
 * Registers one logger for state, change and action, all at INFO level under the given tag.
 */
fun c_2.attachFlowLogging(tag: String) {
    d { d { logFlowState(tag, it) } }
    c { b { logFlowChange(tag, it) } }
    a { a { logFlowAction(tag, it) } }
}

/**
 * Same three log hooks as attachFlowLogging, but wired through the store's own registration
 * blocks.
 */
fun l_2.attachStoreLogging(tag: String) {
    e { d { logCoreState(tag, it) } }
    c { g { logCoreChange(tag, it) } }
    a { b { logCoreAction(tag, it) } }
}

/**
 * The message lambda lets Logger skip building the string when INFO is not logged.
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
