package host

/** The ride-creation screen's fragment, under the name that the product and lounge sheets import. */
typealias BottomSheetFragment = app.map.ui.BottomSheetFragment
