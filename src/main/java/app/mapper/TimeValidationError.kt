package app.mapper

/** Why a picked booking time is refused: before the current step, before the prebooking window opens, or after it closes. */
enum class TimeValidationError { IN_PAST, TOO_EARLY, TOO_LATE }
