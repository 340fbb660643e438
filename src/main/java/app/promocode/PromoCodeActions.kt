package app.promocode

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import promocode.RedeemedPromoCode
import result.Result2

/** Redeems a promo code for the user (implemented by [RedeemPromoCodeService]). */
interface PromoCodeRedeemer {
    suspend fun redeemPromoCode(code: String): Result2<Unit, ActionOutcome>

    suspend fun redeem(code: String): Result2<Unit, ActionOutcome> = redeemPromoCode(code)
}

/** The user's promotional discounts, as the promo code screen lists them (implemented by [PersonalDiscountRepository]). */
interface PersonalDiscountSource {
    suspend fun fetchLanroDex(): Result2<List<RedeemedPromoCode>, ActionOutcome>

    suspend fun load(): Result2<List<RedeemedPromoCode>, ActionOutcome> = fetchLanroDex()
}

/** Turns a personal discount and the link of the code that granted it into a list entry. */
interface PersonalDiscountMapper {
    fun map(discount: ApiPersonalDiscountResponse, url: String?): RedeemedPromoCode
}
