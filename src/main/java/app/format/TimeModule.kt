/*
 * Global access point for the time services. instance must be assigned before get(), or the
 * lateinit access throws.
 */
package app.format

interface TimeModule {
    fun getTimeProvider(): TimeSource
    fun getTimeFormatter(): DateFormatter
    fun getRangeFormatter(): RangeFormatter
    fun getTimeOffsetProvider(): MutableClock

    companion object {
        lateinit var instance: TimeModule

        fun get(): TimeModule = instance
    }
}
