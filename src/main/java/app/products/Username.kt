/*
 * Holds a person's first and last name as two separate strings.
 */
package app.products

data class Username(
    val firstName: String,
    val lastName: String,
)
