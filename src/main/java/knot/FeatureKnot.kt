package knot

import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.Effect
import de.halfbit.knot3.PrimeBuilder

/**
 * The names the app's features use for the knot3 types they are built on: a feature registers a
 * prime on the screen's composite knot, whose state it sees as Any.
 */
typealias FeatureKnot = CompositeKnot<Any>

typealias FeatureBuilder = PrimeBuilder<Any, Any, Any>

typealias ChangeBuilder = PrimeBuilder.ChangesBuilder<Any, Any, Any>

typealias ReduceResult = Effect<Any, Any>

typealias ActionBuilder = ActionsBuilder<Any, Any>

typealias EventsBuilder = de.halfbit.knot3.EventsBuilder<Any>

typealias Store<State> = de.halfbit.knot3.Store<State>

