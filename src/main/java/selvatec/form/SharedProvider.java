/*
 * Factory that returns a new CountryListProvider on each get. The factory itself is a lazily
 * created singleton held by Holder, though the public constructor still allows other instances.
 */
package selvatec.form;

import dagger.internal.Factory;

import org.jetbrains.annotations.NotNull;

public final class SharedProvider implements Factory {

    /**
     * Holder defers creating INSTANCE until getInstance is first called; class initialization
     * makes that creation thread-safe.
     */
    private abstract static class Holder {
        @NotNull
        private static final SharedProvider INSTANCE = new SharedProvider();

        static SharedProvider getInstance() {
            return INSTANCE;
        }
    }

    @NotNull
    public static CountryListProvider create() {
        return new CountryListProvider();
    }

    @Override
    @NotNull
    public CountryListProvider get() {
        return create();
    }

    @NotNull
    public static SharedProvider getInstance() {
        return Holder.getInstance();
    }

    public SharedProvider() {
    }
}
