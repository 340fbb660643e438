package start

import android.provider.Settings
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration
import org.robolectric.pluginapi.config.GlobalConfigProvider
import javax.inject.Named

/**
 * Starts the app as a device does: the manifest's content providers (Firebase's init provider)
 * are installed before Application.onCreate, which Robolectric leaves out unless asked, and the
 * device's key store is there for the encrypted preferences, and Play services answers the app's
 * security provider update (DevicePlayServices).
 */
class DeviceStartRunner(testClass: Class<*>) : RobolectricTestRunner(
    testClass,
    defaultInjector().bind(TestEnvironmentSpec::class.java, TestEnvironmentSpec(ProviderInstallingEnvironment::class.java))
        .bind(GlobalConfigProvider::class.java, GlobalConfigProvider { withPlayServices })
        .build(),
) {
    init {
        DeviceKeyStore.install()
    }
}

/** A device with Play services: its security provider update answers (DevicePlayServices). */
private val withPlayServices: Config = Config.Builder.defaults()
    .setShadows(DevicePlayServices::class.java)
    .setInstrumentedPackages("com.google.android.gms.security")
    .build()

class ProviderInstallingEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
    }

    /**
     * A test device runs with animations off (the animator duration scale 0), as UI tests ask of a device: Robolectric
     * moves its clock a frame at each frame asked for, so an animation that runs for hours (the booking button's progress
     * for an offer with no end) would otherwise be stepped through frame by frame within one wait.
     */
    override fun setUpApplicationState(tmpDirName: String, config: Configuration, appManifest: AndroidManifest) {
        super.setUpApplicationState(tmpDirName, config, appManifest)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }
}
