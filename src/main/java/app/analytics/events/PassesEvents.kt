package app.analytics.events

/** A personal discount (pass) was chosen in the list. */
object PassesSelectedTapEvent : NamedAnalyticsEvent("passes_selected_tap")

/** The buy button of the personal discounts screen was tapped. */
object PassesBuyCtaTapEvent : NamedAnalyticsEvent("passes_buy_cta_tap")

/** The valid-from date of the chosen personal discount was tapped to change it. */
object PassesValidFromCtaTapEvent : NamedAnalyticsEvent("passes_valid_from_cta_tap")
