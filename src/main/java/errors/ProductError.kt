package errors

/** The booking flow's name for [app.connectivity.ActionOutcome], the failure of a backend action. */
typealias ProductError = app.connectivity.ActionOutcome
