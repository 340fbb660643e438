/*
 * Name and value pair whose value subclasses can override with their own property.
 */
package app.analytics.events

abstract class NamedValue(val name: String, open val value: Any)
