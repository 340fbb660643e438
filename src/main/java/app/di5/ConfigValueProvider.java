/*
 * Supplies a String to Dagger by returning RideCreationModule.provideProductId() as is, without a
 * null check, and asks the module again on every get() since nothing is cached.
 */
package app.di5;

import dagger.internal.Factory;

public final class ConfigValueProvider implements Factory {
    private final RideCreationModule module;

    public ConfigValueProvider(RideCreationModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideConfigValue(this.module);
    }

    public static ConfigValueProvider create(RideCreationModule module) {
        return new ConfigValueProvider(module);
    }

    public static String provideConfigValue(RideCreationModule instance) {
        return instance.provideProductId();
    }
}
