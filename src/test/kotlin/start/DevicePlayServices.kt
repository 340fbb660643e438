package start

import android.content.Context
import com.google.android.gms.security.ProviderInstaller
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services' security provider update as a device with Play services answers it: the provider
 * is current (the JVM's own TLS providers are the ones in use here), so the listener hears that it
 * is installed. Robolectric has no Play services: without this, ProviderInstaller reports
 * SERVICE_MISSING and the app's check (tos.SecurityProviderStatus) shows Play services' error
 * dialog over every screen. The check itself runs unchanged.
 */
@Implements(ProviderInstaller::class)
class DevicePlayServices {
    companion object {
        @JvmStatic
        @Implementation
        fun installIfNeededAsync(context: Context, listener: ProviderInstaller.ProviderInstallListener) {
            listener.onProviderInstalled()
        }
    }
}
