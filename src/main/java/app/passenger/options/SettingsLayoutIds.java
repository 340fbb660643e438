/*
 * Holds two mutable public static int values named for an item and a row layout.
 */
package app.passenger.options;

public abstract class SettingsLayoutIds {
    public static int layoutItem = 2131427407;
    public static int layoutRow = 2131427440;
}
