/*
 * Abstract pair of slot operations: one returns a boolean, the other a Continuation array.
 */
package Vh;

import kotlin.coroutines.Continuation;

public abstract class d_2 {

    public abstract boolean a(Object slot);

    public abstract Continuation[] b(Object slot);

}
