package app.analytics.events

/** The reminder to add a payment method, shown when the ride's options are reached. */
object DialogMissingPaymentScreen : RawAnalyticsEvent("dialogue_missing_payment")

/** "Add" on the payment-method reminder. */
object DialogAddCtaTap : NamedAnalyticsEvent("dialogue_missing_payment_add_cta_tap")

/** "Cancel" on the payment-method reminder. */
object DialogCancelCtaTap : NamedAnalyticsEvent("dialogue_missing_payment_cancel_cta_tap")

/** The reminder of the public-transport ticket that goes with the ride. */
object DialogPtTicketScreen : RawAnalyticsEvent("dialogue_pt_ticket")

/** "Yes" on the ticket reminder. */
object YesCtaTap : NamedAnalyticsEvent("dialogue_pt_ticket_yes_cta_tap")

/** "No" on the ticket reminder. */
object NoCtaTap : NamedAnalyticsEvent("dialogue_pt_ticket_no_cta_tap")

/** The details and "more" links of a point of interest's info window, while picking the pickup or the destination. */
object OriginDetailsPoiTapEvent : NamedAnalyticsEvent("setRoute_origin_details_poi_tap")
object SetRouteDestDetailsPoiTap : NamedAnalyticsEvent("setRoute_destination_details_poi_tap")
object SetRouteOriginMorePoiTap : NamedAnalyticsEvent("setRoute_origin_more_poi_tap")
object SetRouteDestMorePoiTap : NamedAnalyticsEvent("setRoute_destination_more_poi_tap")

// A tap on a point of interest of a kind while picking the pickup (origin) or the destination.
object SetRouteOriginSetOtherCtaTap : NamedAnalyticsEvent("setRoute_origin_setOther_cta_tap")
object SetRouteOriginSetDrugStoreCtaTap : NamedAnalyticsEvent("setRoute_origin_setDrugStore_cta_tap")
object SetRouteOriginSetCoffeeCtaTap : NamedAnalyticsEvent("setRoute_origin_setCoffee_cta_tap")
object SetRouteOriginSetRestaurantCtaTap : NamedAnalyticsEvent("setRoute_origin_setRestaurant_cta_tap")
object SetRouteOriginSetHospitalCtaTap : NamedAnalyticsEvent("setRoute_origin_setHospital_cta_tap")
object SetRouteOriginSetGroceryCtaTap : NamedAnalyticsEvent("setRoute_origin_setGrocery_cta_tap")
object SetRouteOriginSetHotelCtaTap : NamedAnalyticsEvent("setRoute_origin_setHotel_cta_tap")
object SetRouteOriginSetBusCtaTap : NamedAnalyticsEvent("setRoute_origin_setBus_cta_tap")
object SetRouteOriginStationCtaTap : NamedAnalyticsEvent("setRoute_origin_setSharingStation_cta_tap")
/** A tap on a station's icon while picking the pickup. */
object StationOriginIcon : NamedAnalyticsEvent("setRoute_origin_station_icon_tap")
object SetOtherCtaTap : NamedAnalyticsEvent("setRoute_destination_setOther_cta_tap")
object SetRouteDestSetWinebarCtaTap : NamedAnalyticsEvent("setRoute_destination_setWinebar_cta_tap")
object SetDrugStoreCtaTap : NamedAnalyticsEvent("setRoute_destination_setDrugStore_cta_tap")
object SetCoffeeCtaTap : NamedAnalyticsEvent("setRoute_destination_setCoffee_cta_tap")
object SetRestaurantCtaTap : NamedAnalyticsEvent("setRoute_destination_setRestaurant_cta_tap")
object SetHospitalCtaTap : NamedAnalyticsEvent("setRoute_destination_setHospital_cta_tap")
object SetGroceryCtaTap : NamedAnalyticsEvent("setRoute_destination_setGrocery_cta_tap")
object SetHotelCtaTap : NamedAnalyticsEvent("setRoute_destination_setHotel_cta_tap")
object SetRouteDestSetTramCtaTap : NamedAnalyticsEvent("setRoute_destination_setTram_cta_tap")
object SetBusCtaTap : NamedAnalyticsEvent("setRoute_destination_setBus_cta_tap")
object SetRouteDestSetTrainCtaTap : NamedAnalyticsEvent("setRoute_destination_setTrain_cta_tap")
object SetRouteDestStationCtaTap : NamedAnalyticsEvent("setRoute_destination_setSharingStation_cta_tap")
object SetRouteDestSetStationCtaTap : NamedAnalyticsEvent("setRoute_destination_setStation_cta_tap")
