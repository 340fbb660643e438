package sinks

import app.logging.LoggerProvider
import logging.Logger

/**
 * The log sink of the component graph; readable once start-up has assigned LoggerProvider.
 */
object SinkProvider {
    fun get(): Logger.Sink = LoggerProvider.instance.logger
}
