/*
 * Factory methods that wire up tracking: the application's Firebase instance, a
 * BootstrapTrackingConfiguration as the ConfigProvider, and a TrackingController built from both
 * with a DefaultEventValidator. Building the controller subscribes to the configuration
 * immediately, which is when the bootstrap fetch starts.
 */
package di.analytics

import android.app.Application
import app.bootstrap.BootstrapRepository
import app.userprofile.UserProfileRepository
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.DefaultEventValidator

class TrackingModule {
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    fun provideTrackingConfiguration(
        bootstrapRepository: BootstrapRepository,
        userProfileRepository: UserProfileRepository
    ): ConfigProvider =
        BootstrapTrackingConfiguration(bootstrapRepository, userProfileRepository)

    fun provideTrackingController(
        firebaseAnalytics: FirebaseAnalytics,
        trackingConfiguration: ConfigProvider
    ): TrackingController =
        TrackingController(firebaseAnalytics, trackingConfiguration, DefaultEventValidator())
}
