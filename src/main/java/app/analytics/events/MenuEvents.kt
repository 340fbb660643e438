package app.analytics.events

/** A tap on the drawer's account entry. */
object MenuAccountCtaTap : NamedAnalyticsEvent("menu_account_cta_tap")

/** A tap on the drawer's booked rides entry. */
object MenuBookedRidesCtaTap : NamedAnalyticsEvent("menu_booked_rides_cta_tap")

/** A tap on the drawer's legal entry. */
object MenuLegalCtaTap : NamedAnalyticsEvent("menu_legal_cta_tap")

/** A tap on the imprint link in the drawer's footer. */
object MenuLegalImprintCtaTap : NamedAnalyticsEvent("menu_legal_imprint_cta_tap")

/** A tap on the drawer's log out row. */
object MenuLogoutCtaTap : NamedAnalyticsEvent("menu_logout_cta_tap")

/** A tap on the drawer's notifications entry. */
object MenuNotificationsCtaTap : NamedAnalyticsEvent("menu_notifications_cta_tap")

/** A tap on the drawer's payment entry. */
object MenuPaymentCtaTap : NamedAnalyticsEvent("menu_payment_cta_tap")

/** A tap on the drawer's promo codes (discounts) entry. */
object MenuPromoCodesCtaTap : NamedAnalyticsEvent("menu_promo_codes_cta_tap")

/** A tap on the drawer's referrals entry. */
object MenuReferralsCtaTap : NamedAnalyticsEvent("menu_referrals_cta_tap")

/** A tap on the drawer's support entry. */
object MenuSupportCtaTap : NamedAnalyticsEvent("menu_support_cta_tap")

/** A tap on the drawer's my tickets entry. */
object MyTicketsMenuEvent : NamedAnalyticsEvent("menu_my_tickets_cta_tap")

/** The product switch screen, opened from the drawer's product selection button. */
object ProductSwitchScreen : RawAnalyticsEvent("product_switch")
