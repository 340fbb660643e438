package app.feature

import knot.FeatureKnot

/**
 * One part of a screen's logic: it registers its reducers, actions and event sources as a prime
 * on the screen's composite knot before the knot is composed.
 */
interface Feature {
    fun register(knot: FeatureKnot)
}
