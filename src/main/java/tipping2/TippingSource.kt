package tipping2

import app.connectivity.ActionOutcome
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiMoney
import com.dormeria.lib.api.v1.models.ApiTipping
import payment.tipping.TippingOptions
import result.Result2

/** Where the tipping dialog gets the tip amounts to offer. */
interface TippingSource {
    suspend fun getProductTipping(): Result2<TippingData, ActionOutcome>
}

/** The tip amounts of the selected product. */
data class TippingData(val tippingOptions: TippingOptions)

/**
 * The product's tipping as options: its first three suggestions are the fixed amounts. Null when
 * it suggests fewer than three.
 */
internal fun toTippingOptions(tipping: ApiTipping): TippingOptions? {
    if (tipping.suggestions.size < 3) return null
    return TippingOptions(
        customMinimumAmount = tipping.minimum.toMoney(),
        customMaximumAmount = tipping.maximum?.toMoney(),
        firstFixedAmount = tipping.suggestions[0].toMoney(),
        secondFixedAmount = tipping.suggestions[1].toMoney(),
        thirdFixedAmount = tipping.suggestions[2].toMoney(),
    )
}

private fun ApiMoney.toMoney() = Money(amount, currency)
