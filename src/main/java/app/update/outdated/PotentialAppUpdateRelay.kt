package app.update.outdated

import Hh.a_2
import gh.u_2

internal class PotentialAppUpdateRelay : PotentialAppUpdateProvider {

    /**
     * Every value passed to bind is forwarded to all subscribers of the exposed stream.
     */
    private val _updates: a_2<PotentialAppUpdate> = a_2.E0()
    override val potentialAppUpdates: u_2<PotentialAppUpdate> = _updates.H()

    /**
     * Can be called by several checkers, and each call emits one more update.
     */
    override fun bind(version: PotentialAppUpdate) = _updates.f(version)
}
