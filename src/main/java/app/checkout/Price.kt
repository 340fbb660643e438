/*
 * Pairs a money amount with a flag marking it as an estimate.
 */
package app.checkout

import app.payment4.Money

data class Price(
    val money: Money,
    val isEstimate: Boolean,
)
