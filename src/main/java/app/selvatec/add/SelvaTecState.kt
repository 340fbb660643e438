/*
 * Holds store state; progressPercent starts at 0 and drives both progress streams.
 */
package app.selvatec.add

internal data class SelvaTecState(
    val selvaTecUrl: String? = null,
    val progressPercent: Int = 0,
)
