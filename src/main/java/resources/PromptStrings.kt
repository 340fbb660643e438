package resources

import androidx.annotation.StringRes

/** The app's own name, for texts that name it (the support e-mail's subject). */
object PromptStrings {
    @JvmField @StringRes val appName: Int = R.string.app_name
}
