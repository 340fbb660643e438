/*
 * Converts the registration form's user details into the API sign-up request through
 * toSignUpRequest.
 */
package app.onboarding2;

import com.dormeria.lib.api.v1.models.ApiEmail;
import com.dormeria.lib.api.v1.models.ApiSignUpRequest;

import kotlin.text.StringsKt;

public abstract class SignUpRequestMapper {
    /**
     * First name, last name and email are trimmed of leading and trailing whitespace, so " Ana "
     * is sent as "Ana". The age flag and both email preferences pass through unchanged, and the
     * remaining arguments are fixed constants.
     */
    private static final ApiSignUpRequest buildSignUpRequest(RegistrationSubmitter.UserDetails userDetails) {
        return new ApiSignUpRequest(StringsKt.trim((CharSequence) userDetails.getFirstName()).toString(),
                StringsKt.trim((CharSequence) userDetails.getLastName()).toString(), true,
                userDetails.getMinimumAgeConfirmed(),
                new ApiEmail(StringsKt.trim((CharSequence) userDetails.getEmail()).toString(),
                        userDetails.getNewsletters(), userDetails.getReceipts(),
                        null),
                0);
    }

    public static final ApiSignUpRequest toSignUpRequest(RegistrationSubmitter.UserDetails userDetails) {
        return buildSignUpRequest(userDetails);
    }
}
