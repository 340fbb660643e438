/*
 * User profile with its optional fare and permission center flag.
 */
package app.discounts2

import app.userprofile.UserProfile

data class UserData(
    val userProfile: UserProfile,
    val concessionaryFare: ConcessionaryFare?,
    val permissionCenterEnabled: Boolean
)
