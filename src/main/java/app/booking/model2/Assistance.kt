/*
 * Plain value holding a title, body text and an optional link.
 */
package app.booking.model2

data class Assistance(
    val title: String,
    val text: String,
    val url: String?
)
