/*
 * Internal extensions that give names to update checks on AppUpdateInfo, each passing the info
 * straight to a StateChecksKt function.
 */
package app.update.outdated

import com.google.android.play.core.appupdate.AppUpdateInfo

internal fun AppUpdateInfo.isFlexibleUpdateAllowed(): Boolean = StateChecksKt.isFirstSet(this)

internal fun AppUpdateInfo.isImmediateUpdateAllowed(): Boolean = StateChecksKt.isSecondSet(this)

/**
 * The days count goes to StateChecksKt.exceeds unchanged.
 */
internal fun AppUpdateInfo.exceedsUpdatePriority(days: Int): Boolean = StateChecksKt.exceeds(this, days)

internal fun AppUpdateInfo.isFlexibleUpdateAvailable(): Boolean = StateChecksKt.isKindTwo(this)

internal fun AppUpdateInfo.isImmediateUpdateAvailable(): Boolean = StateChecksKt.isKindThree(this)
