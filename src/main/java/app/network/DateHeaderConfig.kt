package app.network

import app.api3.TimeOffsetProvider

/**
 * Settings of [DateHeaderPlugin]: the provider that takes the server's time, if any.
 */
class DateHeaderConfig {
    var timeOffsetProvider: TimeOffsetProvider? = null
}
