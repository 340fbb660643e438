package ride.details

import com.dormeria.passenger.R as AppR

/** The icons of the ride summary rows that have no icon type of their own. */
object SummaryRow {
    val PROMO_CODE: Int = AppR.drawable.ride_details_ic_promo_code
    val TIP: Int = AppR.drawable.ride_details_ic_tip
}

/** The label of the ride summary's tip row. */
object TitleError {
    val key: Int = AppR.string.ride_details_tip
}
