/*
 * Sealed parent of the changes the priming store reduces into its state.
 */
package app.failedpayment.priming

sealed class Change {
}
