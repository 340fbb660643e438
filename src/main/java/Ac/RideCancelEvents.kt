/*
 * Re-exports event types of app.analytics.events under package Ac with typealiases. An alias is
 * the same type, not a copy, so is-checks, equality and logging treat them exactly as the
 * originals.
 */
package Ac

// The analytics events of a cancelled ride, under the package name the ride marker mapper imports them from.
typealias BookingMissedOfferTime = app.analytics.events.BookingMissedOfferTime
/**
 * Renaming or moving a target in app.analytics.events breaks these aliases at compile time.
 */
typealias CancelNoStations = app.analytics.events.CancelNoStations
typealias CancelNoTasklist = app.analytics.events.CancelNoTasklist
typealias CancelNoVehicle = app.analytics.events.CancelNoVehicle
typealias CancelRequestOutdated = app.analytics.events.CancelRequestOutdated
typealias RideCancelDriverCancelled = app.analytics.events.RideCancelDriverCancelled
typealias RideCancelDriverNotAcceptedInTime = app.analytics.events.RideCancelDriverNotAcceptedInTime
typealias RideCancelDriverRejects = app.analytics.events.RideCancelDriverRejects
typealias RideCancelNoReason = app.analytics.events.RideCancelNoReason
typealias RideCancelTransactionalSaveFailed = app.analytics.events.RideCancelTransactionalSaveFailed
typealias RideCancelUnknownReason = app.analytics.events.RideCancelUnknownReason
/**
 * Trackable is the type that the log() and logEvent() functions of app.analytics accept.
 */
typealias Trackable = app.analytics.events.Trackable
