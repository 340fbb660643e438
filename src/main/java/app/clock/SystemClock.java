/*
 * Supplies the current wall-clock time in milliseconds through one lazily created instance
 * obtained from getInstance.
 */
package app.clock;

public class SystemClock implements app.time.AppComponent2 {

    private static SystemClock instance;

    private SystemClock() {
    }

    public static SystemClock getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new SystemClock();
        }
        return instance;
    }

    /**
     * Current system time. The results Time, in milliseconds.
     */
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
