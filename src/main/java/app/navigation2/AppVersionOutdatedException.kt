package app.navigation2

/**
 * Thrown by a start-up block when the backend reports the app version as outdated; the pipeline
 * then retries that block a day later.
 */
class AppVersionOutdatedException : Exception()

/** The name the pipeline catches it under. */
typealias OutdatedAppException = AppVersionOutdatedException
