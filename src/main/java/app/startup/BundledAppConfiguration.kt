package app.startup

import android.content.Context
import app.config.AppConfiguration
import app.config.AppLink
import app.config.BundledAppSettings

/**
 * The configuration the application hands to start-up: the bundled settings and the app links
 * named in the app's resources.
 */
fun bundledAppConfiguration(context: Context): AppConfiguration {
    val appLink = AppLink(
        appLinkHost = context.getString(R.string.app_link_host),
        appUrl = context.getString(R.string.app_link_app_url),
        productUrl = context.getString(R.string.app_link_product_url),
    )
    return AppConfiguration(
        settings = BundledAppSettings(),
        appLink = appLink,
        serviceConfig = appLink,
        featureFlags = emptySet<Any>(),
    )
}
