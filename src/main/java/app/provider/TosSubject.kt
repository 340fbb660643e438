/*
 * One relay serves as both the Source stream and the Refresher trigger.
 */
package app.provider

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

class TosSubject : Source, Refresher {
    private val relay: PublishRelay<Unit> = PublishRelay.create()
    private val observable: Observable<Unit> = relay

    override fun getSource(): Observable<Unit> = observable

    /**
     * Emissions reach current subscribers only; nothing is buffered for later ones.
     */
    override fun refresh() {
        relay.accept(Unit)
    }
}
