package labels

import androidx.annotation.StringRes

/** Ids of the string resources that label a card (res/values/payments.xml). */
object CardLabels {
    /** Brand, last digits, expiry month and two-digit year: "Visa *4242, 03/27". */
    @JvmField @StringRes val detailed: Int = R.string.payments_card_detailed
}
