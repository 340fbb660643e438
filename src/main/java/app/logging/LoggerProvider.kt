/*
 * Global access to one log sink; Holder.instance must be assigned before it is first read.
 */
package app.logging

import logging.Logger

interface LoggerProvider {

    val logger: Logger.Sink

    companion object Holder {
        lateinit var instance: LoggerProvider
    }
}
