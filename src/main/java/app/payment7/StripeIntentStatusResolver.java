/*
 * Reduces a StripeIntent to an int state code from 0 to 3. getState returns the constructor's
 * fallback when it is nonzero and otherwise derives the code from the intent's status, looking at
 * the next-action type only when the status is RequiresAction. Subclasses supply the intent and a
 * return URL.
 */
package app.payment7;

import app.result.StripeResponse;

import com.stripe.android.model.StripeIntent;

import kotlin.NoWhenBranchMatchedException;

public abstract class StripeIntentStatusResolver implements StripeResponse {
    private final int fallbackState;

    public StripeIntentStatusResolver(int fallbackState) {
        this.fallbackState = fallbackState;
    }

    /**
     * A null next-action type gives false, as do the six redirect and SDK types in the first
     * group, while the seven types in the second group give true; any other enum constant throws
     * NoWhenBranchMatchedException.
     */
    private final boolean isActionHandledInApp(StripeIntent intent) {
        StripeIntent.NextActionType next = intent.getNextActionType();
        if (next == null) {
            return false;
        }
        switch (next) {
            case CashAppRedirect:
            case AlipayRedirect:
            case RedirectToUrl:
            case SwishRedirect:
            case WeChatPayRedirect:
            case UseStripeSdk:
                return false;
            case BlikAuthorize:
            case DisplayBoletoDetails:
            case DisplayKonbiniDetails:
            case DisplayMultibancoDetails:
            case DisplayOxxoDetails:
            case UpiAwaitNotification:
            case VerifyWithMicrodeposits:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public abstract String getReturnUrl();

    public abstract StripeIntent getStripeIntent();

    /**
     * getStripeIntent must return the same intent on every call: status and k() come from the
     * object fetched here, while the Processing details and the next-action type are read from
     * further getStripeIntent() calls.
     */
    public final int getState() {
        int state = this.resolveState(this.getStripeIntent(), this.fallbackState);
        return state;
    }

    private final int resolveState(StripeIntent intent, int fallbackState) {
        // Example: a fallback of 2 returns 2 even for a Succeeded intent; only a fallback of 0
        // lets the status decide.
        return fallbackState != 0 ? fallbackState : this.resolveFromStatus(intent);
    }

    private final int resolveFromStatus(StripeIntent intent) {
        StripeIntent.Status status = intent.getStatus();
        // A null status maps to 0, as does any status not listed below.
        if (status == null) {
            return 0;
        }
        switch (status) {
            case Processing: {
                // Processing gives 1 only when B() is non-null and its field e is non-null with
                // g() true; in every other case it gives 0.
                com.stripe.android.model.h_2 details = this.getStripeIntent().B();
                if (details != null) {
                    com.stripe.android.model.h_2.p_2 authorization = details.e;
                    if (authorization != null && authorization.g()) {
                        return 1;
                    }
                }
                return 0;
            }
            case Canceled:
                return 3;
            case RequiresAction: {
                // For RequiresAction, a null k() gives 2; otherwise the result is 1 when
                // isActionHandledInApp is true and 3 when it is false. Example: a RedirectToUrl
                // next action gives 3.
                if (intent.k() == null) {
                    return 2;
                }
                return this.isActionHandledInApp(this.getStripeIntent()) ? 1 : 3;
            }
            case RequiresCapture:
            case RequiresConfirmation:
            case Succeeded:
                return 1;
            case RequiresPaymentMethod:
                return 2;
            default:
                return 0;
        }
    }
}
