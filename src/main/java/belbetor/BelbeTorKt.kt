package belbetor

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger as LogTags

// Completes the future with a failure result.
private fun checkBatteryNotLow(constraints: SettableFuture<ListenableWorker.Result>): Boolean =
    constraints.set(ListenableWorker.Result.failure())

// Completes the future with a retry result.
private fun checkStorageNotLow(constraints: SettableFuture<ListenableWorker.Result>): Boolean =
    constraints.set(ListenableWorker.Result.retry())

/**
 * Sets a failure result and returns whether this call completed the future. JvmName fixes the name
 * Java callers see.
 */
@JvmName(name = "isBatteryNotLow")
fun SettableFuture<ListenableWorker.Result>.isBatteryNotLow() = checkBatteryNotLow(this)

/**
 * Same as above, but with a retry result.
 */
@JvmName(name = "isStorageNotLow")
fun SettableFuture<ListenableWorker.Result>.isStorageNotLow() = checkStorageNotLow(this)

/**
 * Logging tag, prefixed via [LogTags.tagWithPrefix].
 */
val TAG: String = LogTags.tagWithPrefix("ConstraintTrkngWrkr")
