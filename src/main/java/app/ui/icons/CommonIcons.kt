package app.ui.icons

import app.R

/** Icons that many screens share. */
object CommonIcons {
    val credentialIcon: Int = R.drawable.signup_ic_phone
    val supportIcon: Int = R.drawable.signup_ic_email
    val deleteIcon: Int = R.drawable.signup_ic_privacy
}
