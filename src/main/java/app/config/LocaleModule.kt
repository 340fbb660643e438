package app.config

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Provides the locale the app talks to the backend in: the first locale of the device
 * configuration, else the one of the bundled settings.
 */
class LocaleModule(private val configuration: AppConfiguration) {

    fun getLocale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: configuration.settings.locale
}
