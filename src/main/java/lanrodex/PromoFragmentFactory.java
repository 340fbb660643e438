package lanrodex;

import androidx.fragment.app.q_2;

public abstract class PromoFragmentFactory {
    /**
     * Returns the base fragment type; the promo code is set on the fragment before anyone else
     * gets hold of it.
     */
    public static final q_2 createFragment(String promoCode) {
        PersonalDiscountPromoFragment personalDiscountPromoFragment = new PersonalDiscountPromoFragment();
        personalDiscountPromoFragment.setPromoCode(promoCode);
        return personalDiscountPromoFragment;
    }
}
