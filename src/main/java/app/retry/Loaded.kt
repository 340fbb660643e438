/*
 * Carries loadWith's block result; unwrapLoaded forwards it unless it is null.
 */
package app.retry

data class Loaded(val value: Any?) : LoadState()
