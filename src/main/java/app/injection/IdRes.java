/*
 * Two public static int values that any code may read or reassign.
 */
package app.injection;

public abstract class IdRes {

    public static int idFirst = 2131427393;

    public static int idSecond = 2131427396;
}
