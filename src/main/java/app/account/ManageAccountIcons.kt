package app.account

import app.R

/** The account screen's own icons. */
object ManageAccountIcons {
    val profileIcon: Int = R.drawable.signup_ic_profile
    val concessionaryFareIcon: Int = R.drawable.signup_ic_concession
}
