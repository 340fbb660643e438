package app.api3

/**
 * The headers that every request of the Ktor client carries (client identification, language).
 */
fun interface RequestHeaders {
    fun headers(): Map<String, String>
}
