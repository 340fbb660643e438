/*
 * Trackable base whose name payloads emit unchanged and mark as raw.
 */
package app.analytics.events

abstract class RawAnalyticsEvent(val name: String) : Trackable
