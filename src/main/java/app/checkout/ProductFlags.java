/*
 * Holds two localized error messages, created once when the class loads, and decides whether a
 * product counts as multi-item. The getters always hand out the same two shared instances.
 */
package app.checkout;

import com.dormeria.lib.api.v1.models.ApiProduct;

import errors.ErrorCode;
import text.ref.ErrorMessage;

public abstract class ProductFlags {
    private static final ErrorMessage primaryFlag;
    private static final ErrorMessage secondaryFlag;

    static {
        ErrorMessage.LocalizedTextCreator localizedTextCreator = ErrorMessage.CREATOR;
        primaryFlag = localizedTextCreator.create(ErrorCode.PRIMARY_FLAG);
        secondaryFlag = localizedTextCreator.create(ErrorCode.SECONDARY_FLAG);
    }

    public static final ErrorMessage getPrimaryFlag() {
        return primaryFlag;
    }

    public static final ErrorMessage getSecondaryFlag() {
        return secondaryFlag;
    }

    public static final boolean isMultiItem(ApiProduct apiProduct) {
        return hasMultipleVariants(apiProduct);
    }

    /**
     * True when the product has more than one passenger type or a non-empty getSylaVo collection.
     * For example, one passenger type with an empty collection gives false, while two types give
     * true.
     */
    private static final boolean hasMultipleVariants(ApiProduct apiProduct) {
        return apiProduct.getPassengerTypes().size() > 1 || !apiProduct.getSylaVo().isEmpty();
    }
}
