/*
 * Dagger factory for SignalBridge. One lazily created factory instance is shared through a holder
 * class, while get() builds a new SignalBridge on each call.
 */
package location2;

public final class SharedFactory implements dagger.internal.Factory {
    private static final class SingletonHolder {
        private static final SharedFactory INSTANCE = new SharedFactory();

        private SingletonHolder() {
        }
    }

    public static SharedFactory sharedInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** The name the graph (app.di5.DaggerAppComponent) calls it by. */
    public static SharedFactory create() {
        return sharedInstance();
    }

    public static SignalBridge newHelper() {
        return new SignalBridge();
    }

    @Override
    public SignalBridge get() {
        return newHelper();
    }
}
