/*
 * Wraps a value of any type as a NamedValue named "value", overriding value.
 */
package app.analytics.events

data class ValueArgument(override val value: Any) : NamedValue(name = "value", value = value) {
    override fun toString() = "Value(value=$value)"
}
