/*
 * Wraps an id of any type as a NamedValue named "id".
 */
package app.analytics.events

data class IdArgument(private val id: Any) : NamedValue(name = "id", value = id) {
    override fun toString() = "Id(id=$id)"
}
