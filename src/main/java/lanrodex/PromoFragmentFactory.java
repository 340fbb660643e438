/*
 * Each call creates a new PersonalDiscountPromoFragment, sets the given promo code on it and
 * returns it as a plain Fragment.
 */
package lanrodex;

import androidx.fragment.app.Fragment;

public abstract class PromoFragmentFactory {
    public static final Fragment createFragment(String promoCode) {
        PersonalDiscountPromoFragment personalDiscountPromoFragment = new PersonalDiscountPromoFragment();
        personalDiscountPromoFragment.setPromoCode(promoCode);
        return personalDiscountPromoFragment;
    }
}
