package app.provider

import gh.o_2

/**
 * Exposes the given source's stream unchanged as this holder's provider.
 */
class TosNotAcceptedObservable(tosNotAcceptedProvider: Source) : ProviderHolder {
    private val observable: o_2<Unit> = tosNotAcceptedProvider.source

    override val provider: o_2<Unit>
        get() = observable
}
