/*
 * Declares the analytics events of the passenger options flow as data objects, each one a
 * NamedAnalyticsEvent with a fixed snake_case name. A data object has a single instance with
 * equality by type and a readable toString, so these events can be matched in a when expression.
 */
package app.analytics.events

// The passenger options screen (app.passenger.options.SylaVoFragment) and its passenger dialog
// (app.passenger.PassengerSelectionDialog), for a new booking and for a booked ride.

data object PassengerAddFabTap : NamedAnalyticsEvent("passenger_add_fab_tap")

/**
 * The back button of the passenger options screen.
 */
data object PassengerBackCtaTap : NamedAnalyticsEvent("passenger_back_cta_tap")

/**
 * The add and back actions of the additional passengers overview.
 */
data object RideAdditionalPsgOverviewAdd : NamedAnalyticsEvent("ride_additional_psg_overview_add")

data object RideAdditionalPsgOverviewBack : NamedAnalyticsEvent("ride_additional_psg_overview_back")

data object RideAdditionalRsgConfirm : NamedAnalyticsEvent("ride_additional_psg_confirm")

/**
 * The edit and remove taps on a listed passenger.
 */
data object EditPassengerClicked : NamedAnalyticsEvent("passenger_edit_tap")

data object RemovePassengerClicked : NamedAnalyticsEvent("passenger_remove_tap")

/**
 * The confirm, cancel and option-change events of the add-passenger dialog.
 */
data object PassengerAddConfirmCtaTapEvent : NamedAnalyticsEvent("passenger_add_confirm_cta_tap")

data object PassengerAddCancelCtaTapEvent : NamedAnalyticsEvent("passenger_add_cancel_cta_tap")

data object PassengerAddChangeOptionEvent : NamedAnalyticsEvent("passenger_add_change_option")

/**
 * The same three events for the edit-passenger dialog.
 */
data object PassengerEditConfirmCtaTap : NamedAnalyticsEvent("passenger_edit_confirm_cta_tap")

data object PassengerEditCancelCtaTap : NamedAnalyticsEvent("passenger_edit_cancel_cta_tap")

data object OptPsgEdtChange : NamedAnalyticsEvent("passenger_edit_change_option")

/**
 * The ride_add_psg events come in pairs: confirm and cancel for the add view and for the edit
 * view, followed by the change event of each view.
 */
data object RideAddPsgAddviewConfirm : NamedAnalyticsEvent("ride_add_psg_addview_confirm")

data object RideAddPsgAddviewCancel : NamedAnalyticsEvent("ride_add_psg_addview_cancel")

data object RideAddPsgEditViewConfirm : NamedAnalyticsEvent("ride_add_psg_editview_confirm")

data object RideAddPsgEditViewCancel : NamedAnalyticsEvent("ride_add_psg_editview_cancel")

data object RideAddPsgAVChange : NamedAnalyticsEvent("ride_add_psg_addview_change")

data object RideAddPsgEvChange : NamedAnalyticsEvent("ride_add_psg_editview_change")
