/*
 * Holds two mutable static integer resource ids for a promo title and message.
 */
package app.promos.servicecredits;

public abstract class ResourceIds {
    public static int promoTitleRes = 2131821230;
    public static int promoMessageRes = 2131821232;
}
