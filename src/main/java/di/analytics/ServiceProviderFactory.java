/*
 * Dagger binding factory for TrackingController: get() resolves FirebaseAnalytics and a
 * ConfigProvider from its providers and passes them to TrackingModule.provideTrackingController,
 * rejecting a null result with NullPointerException.
 */
package di.analytics;

import javax.inject.Provider;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderFactory implements Factory {
    private final Provider analyticsProvider;
    private final TrackingModule module;
    /**
     * Yields the ConfigProvider; the cast in get() requires that type, so any other binding fails
     * with ClassCastException.
     */
    private final Provider settingsProvider;

    public ServiceProviderFactory(TrackingModule module, Provider analyticsProvider, Provider settingsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ServiceProviderFactory create(TrackingModule module, Provider analyticsProvider, Provider settingsProvider) {
        return new ServiceProviderFactory(module, analyticsProvider, settingsProvider);
    }

    /**
     * Static, so get() and callers that already hold both dependencies build the controller the
     * same way; nothing is cached between calls.
     */
    public static TrackingController provideService(TrackingModule instance, FirebaseAnalytics analytics, ConfigProvider settingsProvider) {
        return Preconditions.checkNotNull(instance.provideTrackingController(analytics, settingsProvider));
    }

    @Override
    public TrackingController get() {
        return provideService(module, (FirebaseAnalytics) analyticsProvider.get(), (ConfigProvider) settingsProvider.get());
    }
}
