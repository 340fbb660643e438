package app.analytics.events

/** The rating screen was shown. */
object RatingScreen : NamedAnalyticsEvent("rating_screen")

/** The rating screen's back button was tapped. */
object RatingCancelCtaTap : NamedAnalyticsEvent("rating_cancel_cta_tap")

/** The rating was sent. */
object SubmitCtaTap : NamedAnalyticsEvent("rating_submit_cta_tap")

/** The rating was sent with a comment. */
object IndividualRatingFilled : NamedAnalyticsEvent("rating_individual_filled")

/** The rating was sent without a comment. */
object IndividualUnfilled : NamedAnalyticsEvent("rating_individual_unfilled")

/** Stars given to one rating criterion; the event name ends with the stars (1 to 5). */
abstract class RatingTap(criterion: String, stars: Int) : NamedAnalyticsEvent("rating_${criterion}_$stars")

data class DriverRatingTap(val stars: Int) : RatingTap("driver", stars)
data class VehicleIconTap(val stars: Int) : RatingTap("vehicle", stars)
data class OverallTap(val stars: Int) : RatingTap("overall", stars)
data class ServiceTap(val stars: Int) : RatingTap("service", stars)
data class PunctualityTap(val stars: Int) : RatingTap("punctuality", stars)
data class WaitingTimeIconTap(val stars: Int) : RatingTap("waiting_time", stars)
data class VehicleCleanlinessTap(val stars: Int) : RatingTap("vehicle_cleanliness", stars)
data class AutoSatisfactionRatingTap(val stars: Int) : RatingTap("autonomous_satisfaction", stars)
data class AutoSafetyRatingTap(val stars: Int) : RatingTap("autonomous_safety", stars)
