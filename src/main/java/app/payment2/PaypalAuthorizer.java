/*
 * Declares a suspending PayPal authorization for an activity and an id, whose outcome is one of
 * two singleton result objects. Each result class has a private constructor and a shared INSTANCE.
 * Its equals accepts any instance of the same class, so comparisons give the same answer whether
 * they use identity or equals.
 */
package app.payment2;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;

public interface PaypalAuthorizer {
    Object authorize(FragmentActivity owner, String id, Continuation<? super PaypalAuthResult> continuation);

    /**
     * Marker type with no members; the two nested singletons below implement it.
     */
    public interface PaypalAuthResult {

        public static final class PaypalAuthDone implements PaypalAuthResult {
            public static final PaypalAuthorizer.PaypalAuthResult.PaypalAuthDone INSTANCE = new PaypalAuthorizer.PaypalAuthResult.PaypalAuthDone();

            private PaypalAuthDone() {
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else {
                    // Equality is decided by class alone, because the object carries no state.
                    if (!(other instanceof PaypalAuthorizer.PaypalAuthResult.PaypalAuthDone)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public int hashCode() {
                // A fixed hash is consistent with the class-based equals, since all instances of
                // this class compare equal.
                return 1365176011;
            }

            @Override
            public String toString() {
                // Returns the fixed text "Error" whatever the instance.
                return "Error";
            }
        }

        public static final class PaypalAuthPending implements PaypalAuthResult {
            public static final PaypalAuthorizer.PaypalAuthResult.PaypalAuthPending INSTANCE = new PaypalAuthorizer.PaypalAuthResult.PaypalAuthPending();

            private PaypalAuthPending() {
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else {
                    // Same class-only equality as the other outcome, so the two outcomes never
                    // compare equal to each other.
                    if (!(other instanceof PaypalAuthorizer.PaypalAuthResult.PaypalAuthPending)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public int hashCode() {
                // Constant hash, distinct from PaypalAuthDone's, matching the class-based equals.
                return 1550923908;
            }

            @Override
            public String toString() {
                // Returns the fixed text "Started" whatever the instance.
                return "Started";
            }
        }
    }
}
