package location2

import app.feature.Feature
import di.provider.CancellationNote
import io.reactivex.rxjava3.core.Observable
import knot.ActionBinding2
import knot.FeatureKnot

/**
 * Forwards [Modifier] actions from the knot and exposes the notes of cancel signals as a stream.
 */
class SignalBridge : Pollable, Feature {

    private val subject: com.jakewharton.rxrelay3.PublishRelay<Modifier> = com.jakewharton.rxrelay3.PublishRelay.create()

    /**
     * Only CancelSignal actions reach pageFlow, as their notes. Every other Modifier action is
     * pushed into subject and dropped here.
     */
    private val signals = subject
        .ofType(Modifier.CancelSignal::class.java)
        .map { it.note }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            actions {
                // Every Modifier action bound on the knot is forwarded into subject.
                bind(ActionBinding2(Modifier::class.java) { signal ->
                    subject.accept(signal)
                })
            }
        }
    }

    override fun pageFlow(): Observable<*> = signals

}
