package app.update.outdated

import io.reactivex.rxjava3.core.Single

/**
 * Collects the reasons for an app update: an outdated version reported by the backend or a stale
 * version found by the in-app update check.
 */
interface PotentialAppUpdateProvider {
    val potentialAppUpdates: Single<PotentialAppUpdate>

    fun bind(version: PotentialAppUpdate)
}
