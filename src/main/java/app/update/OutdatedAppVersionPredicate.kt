/*
 * A selection predicate that matches only when the response is HTTP 406 and carries a
 * version-outdated error. On a match, it also tells the update provider, by binding a
 * ByOutdatedAppVersion value with the configured app version.
 */
package app.update

import app.api.SelectionPredicate
import app.update.outdated.PotentialAppUpdateProvider
import app.update.outdated.PotentialAppUpdate
import com.dormeria.lib.api.v1.models.ApiErrorBody

internal class OutdatedAppVersionPredicate(
    private val potentialAppUpdateProvider: PotentialAppUpdateProvider,
    private val appVersion: String
) : SelectionPredicate {
    // HTTP 406 together with a version-outdated error code means the app has to be updated
    override fun isSelectableAt(apiErrors: List<ApiErrorBody.ApiError>, httpCode: Int) =
        if (httpCode == 406 && apiErrors.isVersionOutdated()) {
            // The bind runs inside the check itself, so every matching call binds again before it
            // returns true.
            potentialAppUpdateProvider.bind(
                PotentialAppUpdate.ByOutdatedAppVersion(appVersion)
            )
            true
        } else {
            false
        }
}
