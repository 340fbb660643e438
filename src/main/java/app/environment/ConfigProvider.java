/*
 * Offers the environment lookup in two forms: a static resolve call and a reusable factory whose
 * get() repeats the lookup each time.
 */
package app.environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the Environment held by the given EnvironmentProvider.
 */
public final class ConfigProvider implements Factory {
    private final EnvironmentProvider source;

    public ConfigProvider(EnvironmentProvider environmentHolder) {
        this.source = environmentHolder;
    }

    public static ConfigProvider create(EnvironmentProvider environmentHolder) {
        return new ConfigProvider(environmentHolder);
    }

    /**
     * Throws NullPointerException if the provider returns null, so get() never hands out a null
     * Environment.
     */
    public static Environment resolve(EnvironmentProvider environmentHolder) {
        return (Environment) Preconditions.checkNotNullFromProvides(environmentHolder.getEnvironment());
    }

    @Override
    public Environment get() {
        return resolve(this.source);
    }
}
