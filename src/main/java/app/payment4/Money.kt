/*
 * Holds an integer amount in minor units together with a three-letter currency code, which is
 * uppercased and checked in init. Addition and subtraction require the same currency, and ordering
 * groups amounts by currency before comparing them.
 */
package app.payment4

import java.util.Locale

class Money(val minorUnits: Int, currency: String) : Comparable<Money> {
    val currencyCode: String

    init {
        require(currency.length == 3) { "currency must be of length 3" }
        // The length is checked before uppercasing, and only the uppercased code is kept, so "eur"
        // and "EUR" give equal values.
        currencyCode = currency.uppercase(Locale.ROOT)
        require(currencyCode.all { it in 'A'..'Z' }) {
            "all currency characters must be alphabetical: '$currencyCode'"
        }
    }

    /**
     * With different currencies the amount is ignored. For example, 500 EUR sorts before 100 USD
     * because "EUR" < "USD".
     */
    override fun compareTo(other: Money) = if (this.currencyCode == other.currencyCode) {
        minorUnits.compareTo(other.minorUnits)
    } else {
        currencyCode.compareTo(other.currencyCode)
    }

    fun isZero() = minorUnits == 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Money

        if (minorUnits != other.minorUnits) return false
        if (currencyCode != other.currencyCode) return false

        return true
    }

    /**
     * Both operators build a fresh Money through the constructor, so the result passes the same
     * currency checks.
     */
    operator fun minus(other: Money): Money {
        require(currencyCode == other.currencyCode) {
            "can't subtract different currencies: $this - $other"
        }
        return Money(minorUnits - other.minorUnits, currencyCode)
    }

    operator fun plus(other: Money): Money {
        require(currencyCode == other.currencyCode) {
            "can't add different currencies: $this + $other"
        }
        return Money(minorUnits + other.minorUnits, currencyCode)
    }

    override fun hashCode(): Int {
        var result = minorUnits
        result = 31 * result + currencyCode.hashCode()
        return result
    }

    override fun toString() = "$minorUnits $currencyCode"
}
