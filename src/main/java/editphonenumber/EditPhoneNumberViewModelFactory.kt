/*
 * Builds the edit view model from the auth component's captcha and code verifiers and a phone
 * number lookup over the user profile. modelClass is ignored, so every call returns this view
 * model cast to T.
 */
package editphonenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthDependencies
import app.user.UserComponent
import userprofile.GetPhoneNumberAction

internal object EditPhoneNumberViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val auth = AuthDependencies.instance
        @Suppress("UNCHECKED_CAST")
        return EditPhoneNumberViewModel(
            auth.captchaVerifier,
            auth.codeVerifier,
            GetPhoneNumberAction(UserComponent.get().getUserProfileAction()),
        ) as T
    }
}
