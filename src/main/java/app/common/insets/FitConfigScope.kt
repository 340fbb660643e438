package app.common.insets

/** The view a fit is chosen for (app.insets.FitConfigScope), under the package the referral prompt imports it from. */
typealias FitConfigScope = app.insets.FitConfigScope
