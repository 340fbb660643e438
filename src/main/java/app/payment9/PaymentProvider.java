/*
 * Factory that produces an Interceptor by passing a Refresher to createInterceptor on the
 * ClickEvent. The Refresher is pulled from its Provider on every get() call. Whether calls share
 * one Refresher therefore depends on how that provider is scoped.
 */
package app.payment9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api3.Interceptor;
import app.provider.Refresher;

public final class PaymentProvider implements Factory {
    private final ClickEvent factory;
    private final Provider refresherProvider;

    public PaymentProvider(ClickEvent clickEvent, Provider provider) {
        this.factory = clickEvent;
        this.refresherProvider = provider;
    }

    public static PaymentProvider create(ClickEvent clickEvent, Provider provider) {
        return new PaymentProvider(clickEvent, provider);
    }

    /**
     * Throws NullPointerException if createInterceptor returns null, so a null interceptor is
     * never injected.
     */
    public static Interceptor provideInterceptor(ClickEvent clickEvent, Refresher refresher) {
        return (Interceptor) Preconditions.checkNotNullFromProvides(clickEvent.createInterceptor(refresher));
    }

    @Override
    public Interceptor get() {
        return provideInterceptor(this.factory, (Refresher) this.refresherProvider.get());
    }
}
