package location2;

/**
 * Stateless provider that builds a fresh DelayKt on every call.
 */
public final class SharedFactory implements dagger.internal.Factory {
    private static final class SingletonHolder {
        private static final SharedFactory INSTANCE = new SharedFactory();

        private SingletonHolder() {
        }
    }

    /**
     * The holder class delays creating the single factory until its first use.
     */
    public static SharedFactory sharedInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static DelayKt newHelper() {
        return new DelayKt();
    }

    @Override
    public DelayKt get() {
        return newHelper();
    }
}
