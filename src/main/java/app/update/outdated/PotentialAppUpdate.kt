package app.update.outdated

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * @property ByOutdatedAppVersion [minVersion]: contains the minimum required version as [String].
 *
 * @property ByVersionStalenessCheck [appUpdateInfo]: [AppUpdateInfo] holds information about the current app version status compared to available app version in Play/App store
 *  [type]: entails the [FetchMode] that was chosen based on the current staleness
 */
sealed interface PotentialAppUpdate {

    /**
     * Built from a Play in-app update check; the chosen mode is passed to the update flow as its
     * update type.
     */
    data class ByVersionStalenessCheck(
        val appUpdateInfo: AppUpdateInfo,
        val type: FetchMode
    ) : PotentialAppUpdate

    /**
     * Built when the installed version is below a required minimum; the version string is shown to
     * the user.
     */
    data class ByOutdatedAppVersion(val minVersion: String) : PotentialAppUpdate
}
