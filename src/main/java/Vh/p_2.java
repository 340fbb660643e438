/*
 * Rethrows the a_2 unless its stored object is the very same instance as owner.
 */
package Vh;

public abstract class p_2 {

    public static final void a(a_2 abortException, Object owner) {
        if (abortException.a != owner) {
            throw abortException;
        }
    }

}
