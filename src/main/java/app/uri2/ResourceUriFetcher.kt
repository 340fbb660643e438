/*
 * Turns a resource URI that names a resource by type and name into one that names it by numeric
 * id. The id is looked up in the resources of the package given as the URI authority, and any
 * other URI yields null.
 */
package app.uri2

import app.imageload.request.Options
import android.net.Uri

/**
 * Handles resolving `android.resource://<package_name>/<drawable_id>` [Uri]s to other [Uri]s.
 */
internal class ResourceUriFetcher : DataMapper<Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        if (!data.isResourceUri()) return null

        val authority = data.authority ?: ""
        val resources = options.context.packageManager
            .getResourcesForApplication(authority)

        // isResourceUri guarantees exactly two segments, so this holds type then name, such as
        // drawable then an image name.
        val (type, name) = data.pathSegments
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 when no such resource exists, and check then throws
        // IllegalStateException.
        check(id != 0) { "Invalid android.resource URI: $data" }

        return Uri.parse("android.resource://$authority/$id")
    }

    /** Return 'true' if the data points to an [Resources] id. */
    private fun Uri.isResourceUri(): Boolean {
        return scheme == "android.resource" &&
            !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }
}
