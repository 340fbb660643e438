package app.analytics.events

/** The address search opened for the pick-up (origin). */
object SetOriginForm : NamedAnalyticsEvent("set_origin_form")

/** The address search opened for the destination. */
object SetDestinationForm : NamedAnalyticsEvent("set_destination_form")

/** A result in the origin search's list was tapped. */
object OriginFormListItemTapEvent : NamedAnalyticsEvent("origin_form_list_item_tap")

/** A result in the destination search's list was tapped. */
object SetRouteDestFormListitemTap : NamedAnalyticsEvent("set_route_dest_form_listitem_tap")

/** A favourite in the origin search was tapped. */
object OriginFormFavItemTapEvent : NamedAnalyticsEvent("origin_form_fav_item_tap")

/** A favourite in the destination search was tapped. */
object SetRouteDestFormFavItemTap : NamedAnalyticsEvent("set_route_dest_form_fav_item_tap")

/** The favourite icon of a result in the origin search was tapped. */
object OriginFormFavIconTapEvent : NamedAnalyticsEvent("origin_form_fav_icon_tap")

/** The favourite icon of a result in the destination search was tapped. */
object SetRouteDestFormFavIconTap : NamedAnalyticsEvent("set_route_dest_form_fav_icon_tap")

/** The icon of a favourite in the origin search was tapped to remove it. */
object SetRouteOriginFormNoFavIconTap : NamedAnalyticsEvent("set_route_origin_form_no_fav_icon_tap")

/** The icon of a favourite in the destination search was tapped to remove it. */
object SetRouteDestFormNoFavIconTap : NamedAnalyticsEvent("set_route_dest_form_no_fav_icon_tap")

/** Saving a favourite in the origin search was cancelled. */
object OriginFormFavCancelTapEvent : NamedAnalyticsEvent("origin_form_fav_cancel_tap")

/** Saving a favourite in the destination search was cancelled. */
object SetRouteDestFormFavCancelTap : NamedAnalyticsEvent("set_route_dest_form_fav_cancel_tap")

/** A favourite was saved in the origin search. */
object OriginFormFavSaveTapEvent : NamedAnalyticsEvent("origin_form_fav_save_tap")

/** A favourite was saved in the destination search. */
object SetRouteDestFormFavSaveTap : NamedAnalyticsEvent("set_route_dest_form_fav_save_tap")
