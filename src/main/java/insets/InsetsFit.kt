package insets

import app.insets.FitConfig

/**
 * The edges that [app.insets.WindowInsetsFitter.fit] fits a view to, named by what they cover.
 */
object InsetsFit {
    /** Both system bars: the status bar at the top and the navigation bar at the bottom. */
    val All: FitConfig = FitConfig.TopBottom

    /** The view takes the insets of the given edges as extra padding. */
    object Padding {
        fun of(edges: FitConfig): FitConfig = edges
    }
}
