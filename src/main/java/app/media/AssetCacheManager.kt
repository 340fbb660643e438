/*
 * Downloads remote URLs into a per-label cache, storing each file through fileManager and
 * recording it in an AssetFileIndex. The jobs map, guarded by lock, keeps the latest Deferred per
 * label: cacheAssets awaits it before launching a new one, and invalidateAsset cancels it before
 * deleting the label's files.
 */
package app.media

import android.content.Context
import android.net.Uri
import com.urbanairship.UALog
import concurrent.AppDispatchers
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Helper class for caching assets to application cache files.
 * 
 * Downloads an Asset and saves it to the application cache.
 */
internal class AssetCacheManager(
    context: Context,
    private val downloader: LocalUriProvider = CacheUriProvider(context),
    private val fileManager: AssetFileManager = DefaultAssetFileManager(context),
    private val dispatcher: CoroutineDispatcher = AppDispatchers.threadPoolDispatcher,
) {
    /**
     * SupervisorJob keeps one failed job from cancelling the scope and later jobs.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Entries stay after completion until invalidateAsset removes them.
     */
    private val jobs = mutableMapOf<String, Deferred<Result<AssetFileIndex>>>()

    private val lock = ReentrantLock()

    suspend fun cacheAssets(label: String, urls: List<String>): Result<AssetFileIndex> {

        // The lock covers only the lookup, not the await; the previous result is discarded.
        lock.withLock {
            jobs[label]
        }?.await()

        val job = scope.async {
            try {
                val fileIndex = AssetFileIndex(fileManager.fileFor(label), fileManager)
                // toSet drops duplicate URLs; isActive lets a cancel stop the loop between
                // downloads.
                for (remoteUrl in urls.toSet()) {
                    if (!isActive) break
                    // Already indexed URLs are skipped, so a repeat call fetches only what is
                    // missing.
                    if (fileIndex.contains(remoteUrl)) {
                        continue
                    }

                    try {
                        val destination = fileIndex.fileUriFor(remoteUrl) ?: continue
                        val localUri = downloader.copyToCache(Uri.parse(remoteUrl))
                        if (localUri == null) {
                            UALog.e { "Failed to download asset for $label! $remoteUrl" }
                            continue
                        }

                        fileManager.store(localUri, destination)
                        fileIndex.add(remoteUrl)
                    } catch (e: Exception) {
                        UALog.w(e) { "Failed to cache asset for $label! $remoteUrl" }
                    }
                }

                // A cancelled run may hold a partial index, so it reports failure.
                if (isActive) {
                    Result.success(fileIndex)
                } else {
                    Result.failure(CancellationException())
                }
            } catch (e: Exception) {
                UALog.e(e) { "Failed to cache assets for $label!" }
                Result.failure(e)
            }
        }

        lock.withLock {
            jobs[label] = job
        }

        return job.await()
    }

    suspend fun invalidateAsset(label: String) {
        withContext(dispatcher) {
            lock.withLock {
                // Cancellation is cooperative: a download in progress can still finish before the
                // loop stops.
                jobs.remove(label)
            }?.cancel()

            try {
                fileManager.remove(label)
            } catch (e: Exception) {
                UALog.e(e) { "Failed to clear cache" }
            }
        }
    }
}
