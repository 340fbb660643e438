/*
 * Copies the stream behind a Uri into the app cache under the Uri's last path segment and returns
 * a file Uri for the copy. It returns null when there is no segment or the path resolves outside
 * the cache.
 */
package app.media

import android.content.Context
import android.net.Uri
import util.StreamCopier
import util.UriStreams
import java.io.File

/**
 * Copy stream of Uri to application cache.
 */
class CacheUriProvider(context: Context) : LocalUriProvider {

    private val cacheDir: File = context.cacheDir

    override suspend fun copyToCache(uri: Uri): Uri? =

        uri.lastPathSegment?.let { filename ->

            val target = File(cacheDir, filename)

            if (!isInsideCacheDir(target)) return@let null

            StreamCopier.copyToFile(UriStreams.openStream(uri), target)

            Uri.fromFile(target)
        }

    private fun isInsideCacheDir(file: File): Boolean {
        val basePath = cacheDir.canonicalPath
        // The added separator keeps a sibling such as "cache2" from matching the base "cache", and
        // it rejects cacheDir itself.
        return file.canonicalPath.startsWith(basePath + File.separator)
    }
}
