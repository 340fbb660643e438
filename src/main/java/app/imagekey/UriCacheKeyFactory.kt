package app.imagekey

import android.net.Uri
import provider.AppProvider
import config.ConfigurationKeys

/**
 * Builds cache keys for [Uri]s. Keys of `android.resource` URIs also carry a key of the current
 * configuration, so that resources resolved for different configurations are cached separately.
 */
class UriCacheKeyFactory : AppComponent {

  /**
   * Throws ClassCastException when value is not a Uri; callers must register this factory only for
   * Uri values.
   */
  override fun getKey(value: Any, appProvider: AppProvider): String = buildCacheKey(value as Uri, appProvider)
  /**
   * Only the exact scheme "android.resource" gets the configuration suffix; a null scheme falls to
   * the plain string key.
   */
  fun buildCacheKey(uri: Uri, appProvider: AppProvider): String = when (uri.scheme) {
    "android.resource" ->
      // Android Resource
      uri.toString() + "-" + ConfigurationKeys.key(appProvider.appDependencies.resources.configuration)

    else ->
      // Everything else
      uri.toString()
  }

}
