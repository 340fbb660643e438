/*
 * Holds the recalculated price and whether that price is only an estimate.
 */
package app.request

import app.payment4.Money

data class NewFare(val newPrice: Money, val isEstimate: Boolean)
