/*
 * Five public static int values; none is final, so any code can reassign them at runtime.
 */
package app.injection;

public abstract class ErrorMessages {

    public static int errorFirst = 2131820613;

    public static int errorSecond = 2131820632;

    public static int errorThird = 2131820633;

    public static int errorFourth = 2131820634;

    public static int errorFifth = 2131820636;
}
