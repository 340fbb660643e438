/*
 * Builds a display name from a profile's first and last names, treating a null part as empty and
 * trimming the result. A first name "X" with a null last name gives "X", and two nulls give an
 * empty string.
 */
package sepa;

import app.userprofile.UserProfile;

import kotlin.text.StringsKt;

public abstract class NameFormatter {

    public static final String formatFullName(UserProfile userProfile) {
        return buildFullName(userProfile);
    }

    private static final String buildFullName(final UserProfile userProfile) {
        final String firstName = userProfile.getFirstName();
        String first = firstName == null ? "" : firstName;
        final String lastName = userProfile.getLastName();
        String last = lastName == null ? "" : lastName;
        return StringsKt.trim((CharSequence) (first + " " + last)).toString();
    }
}
