package app.uri2

import android.net.Uri
import app.imageload.request.Options
import app.imageload.util.firstPathSegment
import app.imageload.util.isAssetUri
import java.io.File

/**
 * Handles resolving `file://...` [Uri]s to [File]s.
 */
internal class FileUriFetcher : DataMapper<Uri> {

    /**
     * Returns null for any URI this does not handle. A URI with no scheme, such as
     * "/sdcard/a.png", becomes a File of the whole string.
     */
    override fun map(data: Uri, options: Options): File? {
        if (!data.isFileUri()) return null
        return if (data.scheme == "file") {
            data.path?.let(::File)
        } else {
            File(data.toString())
        }
    }

    /** Return 'true' if the data points to a local file. */
    private fun Uri.isFileUri(): Boolean {
        // Asset URIs are never mapped to a File, even when they would match the other checks.
        return if (isAssetUri()) {
            false
        } else {
            (scheme == null || scheme == "file") &&
                (path ?: "").startsWith('/') &&
                firstPathSegment() != null
        }
    }
}
