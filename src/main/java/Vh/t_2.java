/*
 * Three distinct marker symbols, each one shared instance, so callers can compare them by
 * identity.
 */
package Vh;

import kotlinx.coroutines.internal.Symbol;

public abstract class t_2 {
    public static final Symbol a = new Symbol("NULL");
    public static final Symbol b = new Symbol("UNINITIALIZED");
    public static final Symbol c = new Symbol("DONE");
}
