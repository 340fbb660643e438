/*
 * Builds SafetyDependencies from the app-wide dependency instance, with a new component built on
 * each call.
 */
package autonomous.onboarding

import app.startup.AppDependencies

internal object OnboardingComponentFactory {
    fun createComponent(): SafetyDependencies {
        return SafetyDependenciesFactory.builder()
            .setAppComponent(AppDependencies.instance)
            .build()
    }
}
