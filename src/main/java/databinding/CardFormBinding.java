/*
 * Wraps a card form root and resolves its Stripe card widget once, in the constructor, through the
 * package's shared find helper.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;

/**
 * Binds the card form (layout/payment_card_form): Stripe's card input.
 */
public final class CardFormBinding implements ViewBinding {
    private final View rootView;
    public final CardMultilineWidget cardMultiline;

    private CardFormBinding(View rootView) {
        this.rootView = rootView;
        // If the card_multiline child is missing, bind throws NullPointerException at once.
        this.cardMultiline = FragmentLoginPhoneNumberBinding.find(rootView, R.id.card_multiline);
    }

    public static CardFormBinding bind(View view) {
        return new CardFormBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
