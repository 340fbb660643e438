/*
 * Trackable base holding a fixed name, which payloads emit with a prefix.
 */
package app.analytics.events

abstract class NamedAnalyticsEvent(val name: String) : Trackable
