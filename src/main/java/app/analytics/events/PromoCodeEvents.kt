package app.analytics.events

/** The promo code screen was shown. */
object PromoCodesScreen : NamedAnalyticsEvent("promo_codes_screen")

/** The back button of the promo code screen was tapped. */
object MenuPromoCodesBackCtaTap : NamedAnalyticsEvent("menu_promo_codes_back_cta_tap")

/** The redeem button of the promo code screen was tapped. */
object MenuPromoCodesRedeemCtaTap : NamedAnalyticsEvent("menu_promo_codes_redeem_cta_tap")

/** The cancel button of the service credit code dialog was tapped. */
object MenuEnterCreditCancelCtaTap : NamedAnalyticsEvent("menu_enter_credit_cancel_cta_tap")

/** The apply button of the service credit code dialog was tapped. */
object MenuEnterCreditOkCtaTap : NamedAnalyticsEvent("menu_enter_credit_ok_cta_tap")
