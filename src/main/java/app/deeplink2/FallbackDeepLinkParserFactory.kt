package app.deeplink2

import android.content.res.Resources
import app.deeplink.DeepLinkParser
import app.resources.R

/**
 * Creates a [SchemeDeepLinkParser] from the deep link scheme and authority resources.
 */
internal class FallbackDeepLinkParserFactory {

    /**
     * Scheme and authority come from string resources, so the link shape can differ per build
     * without code changes.
     */
    fun createFallbackDeepLinkParser(
        resources: Resources,
    ): DeepLinkParser {
        val deepLinkScheme = resources.getString(R.string.deep_link_scheme)
        val deepLinkAuthority = resources.getString(R.string.deep_link_authority)

        return SchemeDeepLinkParser(deepLinkScheme, deepLinkAuthority)
    }
}
