package di

import app.di.NetworkModule

/** The referral prompt's actions (app.di.NetworkModule's) under the names the checkout component reads them by. */
class AppModule(private val referralPrompt: NetworkModule) {
    fun referralPreferences() = referralPrompt.apiHelper()

    fun referralFeature() = referralPrompt.apiGateway()

    fun referralPromptFlow() = referralPrompt.apiSource()
}
