/*
 * Lets app.text code refer to ErrorMessage as TextResource.
 */
package app.text

typealias TextResource = text.ref.ErrorMessage
