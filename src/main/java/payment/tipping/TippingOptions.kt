/*
 * Holds the custom tip range and three fixed tip amounts as Money, where only the custom maximum
 * can be null.
 */
package payment.tipping

import app.payment4.Money

data class TippingOptions(
    val customMinimumAmount: Money,
    val customMaximumAmount: Money?,
    val firstFixedAmount: Money,
    val secondFixedAmount: Money,
    val thirdFixedAmount: Money
) {
    /**
     * Prints all five fields under the label Tipping.
     */
    override fun toString() =
        "Tipping(customMinimumAmount=$customMinimumAmount, customMaximumAmount=$customMaximumAmount, " +
            "firstFixedAmount=$firstFixedAmount, secondFixedAmount=$secondFixedAmount, thirdFixedAmount=$thirdFixedAmount)"
}
