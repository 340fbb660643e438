/*
 * Holds thirteen public static int values, grouped by name into radius, icon, text, padding and
 * header sizes; none is final, so any code can reassign one at run time.
 */
package app.passenger.options;

/**
 * Abstract and without a constructor of its own, so it cannot be instantiated directly and only
 * holds the static fields.
 */
public abstract class DimenIds {
    public static int dimenRadiusLarge = 2131165402;
    public static int dimenIconLarge = 2131165410;
    public static int dimenIconSmall = 2131165405;
    public static int dimenRadiusMedium = 2131165395;
    public static int dimenIconMedium = 2131165409;
    public static int dimenTextSmall = 2131165418;
    public static int dimenPaddingLarge = 2131165372;
    public static int dimenPaddingMedium = 2131165370;
    public static int dimenRadiusSmall = 2131165394;
    public static int dimenPaddingSmall = 2131165357;
    public static int dimenTextMedium = 2131165424;
    public static int dimenTextLarge = 2131165512;
    public static int dimenHeaderHeight = 2131165541;
}
