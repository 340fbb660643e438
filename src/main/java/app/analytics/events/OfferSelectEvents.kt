package app.analytics.events

// The tap on an offer of the offers sheet, by the kind of ride it offers (location2/EldeZoMapper).
object ConnectSelectDRTandPTCtaTap : NamedAnalyticsEvent("connect_select_drt_pt_cta_tap")
object ConnectSelectDRTCtaTap : NamedAnalyticsEvent("connect_select_drt_cta_tap")
object ConnectSelectPtCtaTap : NamedAnalyticsEvent("connect_select_pt_cta_tap")
