package app.provider

import Hh.b_2
import io.reactivex.rxjava3.core.Observable

class TosSubject : Source, Refresher {
    /**
     * Relay pushes each refresh() to current subscribers of source.
     */
    private val relay: b_2<Unit> = b_2.E0()
    private val observable: Observable<Unit> = relay

    override val source: Observable<Unit>
        get() = observable

    /**
     * Emits a Unit event; carries no data, only the signal.
     */
    override fun refresh() {
        relay.f(Unit)
    }
}
