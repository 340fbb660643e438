/*
 * Dagger binding factory that supplies FirebaseAnalytics: each get() pulls the Application from
 * its provider and hands it to the TrackingModule method, whose result must not be null.
 */
package di.analytics;

import javax.inject.Provider;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsProviderFactory implements Factory {
    private final Provider applicationProvider;
    private final TrackingModule module;

    public AnalyticsProviderFactory(TrackingModule module, Provider applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static AnalyticsProviderFactory create(TrackingModule module, Provider applicationProvider) {
        return new AnalyticsProviderFactory(module, applicationProvider);
    }

    /**
     * Shared by get(); checkNotNull throws a NullPointerException when the module returns null, so
     * no null FirebaseAnalytics reaches an injection site.
     */
    public static FirebaseAnalytics provideAnalytics(TrackingModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(application));
    }

    @Override
    public FirebaseAnalytics get() {
        return provideAnalytics(module, (Application) applicationProvider.get());
    }
}
