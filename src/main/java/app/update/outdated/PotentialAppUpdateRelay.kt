/*
 * Holds the latest bound PotentialAppUpdate and hands it to subscribers.
 */
package app.update.outdated

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Single

internal class PotentialAppUpdateRelay : PotentialAppUpdateProvider {

    private val _updates: BehaviorRelay<PotentialAppUpdate> = BehaviorRelay.create()
    /**
     * firstOrError on a BehaviorRelay gives each subscriber the most recently bound value, or
     * makes it wait for the first bind.
     */
    override val potentialAppUpdates: Single<PotentialAppUpdate> = _updates.firstOrError()

    override fun bind(version: PotentialAppUpdate) = _updates.accept(version)
}
