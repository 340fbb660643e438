package app.onboarding2;

import com.dormeria.lib.api.v1.models.ApiEmail;
import com.dormeria.lib.api.v1.models.ApiSignUpRequest;

import kotlin.text.StringsKt;

public abstract class SignUpRequestMapper {
    /**
     * Names and email are trimmed, so "  Ann " is sent as "Ann"; the third argument is always
     * true.
     */
    private static final ApiSignUpRequest buildSignUpRequest(SignUpAction.UserDetails userDetails) {
        return new ApiSignUpRequest(StringsKt.e1(userDetails.getFirstName()).toString(),
                StringsKt.e1(userDetails.getLastName()).toString(), true,
                userDetails.getMinimumAgeConfirmed(),
                new ApiEmail(StringsKt.e1(userDetails.getEmail()).toString(),
                        userDetails.isNewsletters(), userDetails.isReceipts(),
                        null),
                0);
    }

    public static final ApiSignUpRequest toSignUpRequest(SignUpAction.UserDetails userDetails) {
        return buildSignUpRequest(userDetails);
    }
}
