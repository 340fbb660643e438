package Vh;

import Wh.D_2;

/**
 * Three distinct shared objects, created once when the class loads.
 */
public abstract class t_2 {
    public static final D_2 a = new D_2("NULL");
    public static final D_2 b = new D_2("UNINITIALIZED");
    public static final D_2 c = new D_2("DONE");
}
