/*
 * Holds four consecutive integer attribute resource IDs as mutable static fields.
 */
package app.navigation.extensions;

public abstract class AttrIds {
   public static int firstAttrId = 2130772012;
   public static int secondAttrId = 2130772013;
   public static int thirdAttrId = 2130772014;
   public static int fourthAttrId = 2130772015;
}
