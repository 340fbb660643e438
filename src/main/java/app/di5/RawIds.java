/*
 * Holds five numbered integer values as public, reassignable static fields, none of them a
 * compile-time constant.
 */
package app.di5;

public abstract class RawIds {
    public static int raw01 = 2131689472;
    public static int raw02 = 2131689484;
    public static int raw03 = 2131689485;
    public static int raw04 = 2131689486;
    public static int raw05 = 2131689491;
}
