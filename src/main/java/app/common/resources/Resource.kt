/*
 * Two passenger-editing string ids, read as Resource.id.name.
 */
package app.common.resources

import com.dormeria.passenger.R as AppR

/** The passenger options' string resources. */
object Resource {
    /**
     * The lower-case name breaks class naming rules, hence the suppression.
     */
    @Suppress("ClassName")
    object id {
        val editPassengerAction: Int = AppR.string.booking_passenger_edit_action
        val removePassengerDescription: Int = AppR.string.booking_passenger_remove
    }
}
