package Vh;

import Uh.G_2;
import Uh.P_2;

/**
 * Counter with type Integer
 */
final class B_2 extends G_2 implements P_2 {

    /**
     * The superclass is configured first, then the starting value is set through g.
     */
    public B_2(int value) {
        super(1, Integer.MAX_VALUE, Th.d_2.DROP_OLDEST);
        g(value);
    }

    @Override
    public Integer getValue() {
        // Reads under the same lock that c0 writes under.
        synchronized (this) {
            return ((Number) O()).intValue();
        }
    }

    /**
     * The read and write share one lock, so concurrent calls lose no deltas. The int sum wraps, so
     * MAX_VALUE plus 1 gives MIN_VALUE.
     */
    public final boolean c0(int delta) {
        synchronized (this) {
            return g(((Number) O()).intValue() + delta);
        }
    }
}
