/*
 * Lets app.text code refer to ErrorMessage as UiText.
 */
package app.text

typealias UiText = text.ref.ErrorMessage
