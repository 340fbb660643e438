package app.analytics.events

/** The buy-credits screen was shown. */
object BuyCreditsScreen : NamedAnalyticsEvent("buy_credits_screen")

/** The back button of the buy-credits screen was tapped. */
object MenuCreditsBuyCreditBackCtaTap : NamedAnalyticsEvent("menu_credits_buy_credit_back_cta_tap")

/** The buy button of the buy-credits screen was tapped. */
object MenuCreditsBuyCreditBuyCtaTap : NamedAnalyticsEvent("menu_credits_buy_credit_buy_cta_tap")

/** A credit package was chosen on the buy-credits screen. */
object MenuCreditsBuyCreditSelectedTap : NamedAnalyticsEvent("menu_credits_buy_credit_selected_tap")
