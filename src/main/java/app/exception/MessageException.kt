/*
 * An exception that carries only the message passed to it.
 */
package app.exception

class MessageException(message: String) : Exception(message)
