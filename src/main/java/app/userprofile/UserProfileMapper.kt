/*
 * Converts the API's authenticated-user response into a UserProfile, filling fixed defaults where
 * the response lacks email or referral data and keeping nulls where the profile allows them.
 */
package app.userprofile

import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse

fun ApiAuthenticatedUserResponse.toUserProfile(): UserProfile {
    // With no email object the address becomes "" and confirmed, newsletter and receipt become
    // false; a null remainingReferrals becomes 0; missing support details or additionalData leave
    // the related profile fields null.
    return UserProfile(
        id = id,
        phoneNumber = phoneNumber,
        firstName = firstName,
        currentTermsAccepted = currentTermsAccepted,
        lastName = lastName,
        customerId = uniqueCustomerId,
        version = version,
        isRegistered = registered,
        minimumAgeConfirmed = minimumAgeConfirmed,
        emailAddress = email?.emailAddress ?: "",
        isEmailAddressConfirmed = email?.confirmed ?: false,
        newsletter = email?.newsletter ?: false,
        receipt = email?.receipt ?: false,
        tracking = analyticsTracking,
        referralCode = referralCode,
        remainingReferrals = remainingReferrals ?: 0,
        hasRedeemedReferralCode = referringUserSet,
        hasSelvaTecAccount = selvatecCustomerSet,
        selvaTecContactDetails = selvatecSupportDetails?.toSupportDetails(),
        marketing = UserProfile.Marketing(
            isAllowed = allowMarketing,
            airshipNamedUserId = airshipNamedUserId,
            pushEnabled = additionalData?.marketingAutomationPushChannelEnabled,
            messageCenterEnabled = additionalData?.marketingAutomationMessageCenterChannelEnabled,
        )
    )
}

/**
 * Copies the three support fields one to one.
 */
private fun ApiAuthenticatedUserResponse.SelvaTecSupportDetails.toSupportDetails() =
    UserProfile.SelvaTecSupportDetails(
        email = email,
        subject = subject,
        body = body
    )
