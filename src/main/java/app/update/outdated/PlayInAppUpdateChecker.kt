/*
 * Asks Play for update info and, when the info qualifies, binds a staleness-check update into the
 * provider.
 */
package app.update.outdated

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import logging.Logger
import logging.logWarning

internal class PlayInAppUpdateChecker(
    private val context: Context,
    private val potentialAppUpdateProvider: PotentialAppUpdateProvider
) : InAppUpdateChecker {

    /**
     * Returns right after registering the listeners; the result arrives later. Cancellation and
     * failure are only logged, and the provider stays unbound.
     */
    override suspend fun load() {
        AppUpdateManagerFactory.create(context)
            .appUpdateInfo
            .addOnSuccessListener { handleUpdateInfo(it) }
            .addOnCanceledListener {
                Logger.instance.warn(
                    message = "InAppUpdate check got cancelled.",
                    tag = this,
                    throwable = null
                )
            }
            .addOnFailureListener { logWarning(it) }
    }

    /**
     * Flexible wins when flexible is allowed and available, or when immediate is allowed with
     * exceedsUpdatePriority(14) true and flexible is available. Example: flexible not allowed,
     * immediate allowed, priority check false, immediate available: the first test fails and the
     * second binds ImmediateMode. If neither test passes, nothing is bound.
     */
    private fun handleUpdateInfo(info: AppUpdateInfo) {
        if ((
                info.isFlexibleUpdateAllowed() ||
                    (info.isImmediateUpdateAllowed() && info.exceedsUpdatePriority(14))
                ) &&
            info.isFlexibleUpdateAvailable()
        ) {
            potentialAppUpdateProvider.bind(
                PotentialAppUpdate.ByVersionStalenessCheck(info, FetchMode.FlexibleMode.INSTANCE)
            )
        } else if ((info.isImmediateUpdateAllowed() || info.isFlexibleUpdateAllowed()) &&
            info.isImmediateUpdateAvailable()
        ) {
            potentialAppUpdateProvider.bind(
                PotentialAppUpdate.ByVersionStalenessCheck(info, FetchMode.ImmediateMode.INSTANCE)
            )
        }
    }
}
