/*
 * Factory that returns the locale string from ThreeDsSupport.createLocale each time get() is
 * called.
 */
package app.ride.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocaleProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;

    public LocaleProvider(ThreeDsSupport threeDsSupport) {
        this.threeDsSupport = threeDsSupport;
    }

    public static LocaleProvider create(ThreeDsSupport threeDsSupport) {
        return new LocaleProvider(threeDsSupport);
    }

    /**
     * A null locale string triggers a NullPointerException, so an injected locale is never null.
     */
    public static String provideLocale(ThreeDsSupport threeDsSupport) {
        return (String) Preconditions.checkNotNullFromProvides(threeDsSupport.createLocale());
    }

    @Override
    public String get() {
        return provideLocale(this.threeDsSupport);
    }
}
