/*
 * Holds one shared empty Continuation array that callers can reuse instead of allocating one.
 */
package Vh;

import kotlin.coroutines.Continuation;

public abstract class c_2 {
    public static final Continuation[] a = new Continuation[0];
}
