package app.provider

import io.reactivex.rxjava3.core.Observable

/**
 * Exposes the given source's stream unchanged as this holder's provider.
 */
class TosNotAcceptedObservable(tosNotAcceptedProvider: Source) : ProviderHolder {
    private val observable: Observable<Unit> = tosNotAcceptedProvider.source

    override val provider: Observable<Unit>
        get() = observable
}
