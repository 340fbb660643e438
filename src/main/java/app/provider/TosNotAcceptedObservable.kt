/*
 * Exposes a Source's stream as the provider's Observable.
 */
package app.provider

import io.reactivex.rxjava3.core.Observable

class TosNotAcceptedObservable(tosNotAcceptedProvider: Source) : ProviderHolder {
    /**
     * The cast is unchecked, and the type is erased at runtime, so a mismatch only surfaces when
     * an item is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val observable: Observable<Unit> = tosNotAcceptedProvider.source as Observable<Unit>

    override fun getProvider(): Observable<Unit> = observable
}
