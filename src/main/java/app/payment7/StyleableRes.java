/*
 * Five int indexes and five int arrays in public static non-final fields; any code can also
 * overwrite the arrays' elements.
 */
package app.payment7;

public abstract class StyleableRes {

    /**
     * Indexes 1 to 3 are 0, 1 and 2, and indexes 4 and 5 restart at 0 and 1; index 2 is in bounds
     * only for styleableArray2 and styleableArray3, which hold three and four elements.
     */
    public static int styleableIndex1 = 0;

    public static int styleableIndex2 = 1;

    public static int styleableIndex3 = 2;

    public static int styleableIndex4 = 0;

    public static int styleableIndex5 = 1;

    public static int[] styleableArray1 = {2130903372};

    public static int[] styleableArray2 = {2130904161, 2130904162, 2130904163};

    public static int[] styleableArray3 = {16844100, 2130903221, 2130903224, 2130903225};

    public static int[] styleableArray4 = {2130903121, 2130903220};

    public static int[] styleableArray5 = {2130903418, 2130903419};
}
