package app.feature

import knot.FeatureKnot

/**
 * One part of a screen's logic: it registers its reducers, actions and event sources as a prime
 * on the screen's composite knot before the knot is composed.
 */
interface Feature {
    fun register(knot: FeatureKnot) = registerFeatureHandlers(knot)

    /** The name some features (ProductSelectionFeature) give [register]: they override this one instead. */
    fun registerFeatureHandlers(knot: FeatureKnot) {}

    /** Same as [register]: what a screen's source calls for each of its features. */
    fun attach(knot: FeatureKnot) = register(knot)
}

/** The knot types under the names the features of this package's importers use (see knot/FeatureKnot.kt). */
typealias FeatureKnot = knot.FeatureKnot

typealias FeatureBuilder = knot.FeatureBuilder

typealias ChangeBuilder = knot.ChangeBuilder

typealias ActionBuilder = knot.ActionBuilder
